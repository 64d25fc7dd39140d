/*
 * Dialog button listener that dismisses the dialog and then finishes the recharge screen, so
 * confirming the network error always leaves that screen.
 */
package com.belvelor.pelnora;

import android.content.DialogInterface;

/**
 * OK of the network dialog of {@link RechargeActivity}: closes the dialog and the screen.
 */
final class RechargeNetworkErrorListener implements DialogInterface.OnClickListener {
    private RechargeActivity activity;

    RechargeNetworkErrorListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
