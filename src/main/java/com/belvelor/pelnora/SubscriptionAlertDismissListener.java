package com.belvelor.pelnora;

import android.content.DialogInterface;

/**
 * Custom click listener which simply dismisses the currently displayed alert.
 */
final class SubscriptionAlertDismissListener implements DialogInterface.OnClickListener {
    /**
     * The activity argument is ignored.
     */
    SubscriptionAlertDismissListener(SubscriptionActivity activity) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
