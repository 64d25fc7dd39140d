package com.belvelor.pelnora;

import android.content.DialogInterface;

/**
 * Custom click listener which simply dismisses the currently displayed error.
 */
final class SubscriptionErrorDismissListener implements DialogInterface.OnClickListener {
    /**
     * The activity argument is ignored.
     */
    SubscriptionErrorDismissListener(SubscriptionActivity activity) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
