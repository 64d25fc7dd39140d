/*
 * Dismisses the clicked dialog, then finishes the balance check activity; the button index is not
 * consulted, so every button behaves alike.
 */
package com.belvelor.pelnora;

import android.content.DialogInterface;

/**
 * Dialog click Listener for {@link BalancecheckActivity}.
 */
final class BalanceErrorDismissListener implements DialogInterface.OnClickListener {
    private BalancecheckActivity activity;

    BalanceErrorDismissListener(BalancecheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
