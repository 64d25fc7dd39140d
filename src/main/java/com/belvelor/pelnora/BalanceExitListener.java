/*
 * Dialog button handler that closes the dialog first and then the balance check activity, for any
 * button index.
 */
package com.belvelor.pelnora;

import android.content.DialogInterface;

/**
 * Dialog click Listener for {@link BalancecheckActivity}.
 */
final class BalanceExitListener implements DialogInterface.OnClickListener {
    private BalancecheckActivity activity;

    BalanceExitListener(BalancecheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
