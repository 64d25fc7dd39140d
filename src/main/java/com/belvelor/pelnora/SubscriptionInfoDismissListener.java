package com.belvelor.pelnora;

import android.content.DialogInterface;

/**
 * Custom click listener which simply dismisses the currently displayed dialog.
 */
final class SubscriptionInfoDismissListener implements DialogInterface.OnClickListener {
    /**
     * The activity argument is ignored.
     */
    SubscriptionInfoDismissListener(SubscriptionActivity activity) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
