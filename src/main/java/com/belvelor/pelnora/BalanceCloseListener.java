/*
 * Dialog button handler that dismisses the clicked dialog and then finishes the balance check
 * activity, whichever button was pressed.
 */
package com.belvelor.pelnora;

import android.content.DialogInterface;

/**
 * Dialog click Listener for {@link BalancecheckActivity}.
 */
final class BalanceCloseListener implements DialogInterface.OnClickListener {
    private BalancecheckActivity activity;

    BalanceCloseListener(BalancecheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
