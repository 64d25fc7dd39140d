/*
 * Closes the dialog it is attached to and nothing else; the recharge screen stays open, unlike
 * with the network dialog's listener.
 */
package com.belvelor.pelnora;

import android.content.DialogInterface;

/**
 * Click listener which simply dismisses the message dialog of {@link RechargeActivity}.
 */
final class RechargeErrorDismissListener implements DialogInterface.OnClickListener {
    /**
     * The activity argument is ignored; no state is held.
     */
    RechargeErrorDismissListener(RechargeActivity activity) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
