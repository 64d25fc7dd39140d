/*
 * Click handler that dismisses the dialog given at construction; the activity argument is accepted
 * but not kept.
 */
package com.belvelor.pelnora;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that dismisses a dialog.
 */
final class DialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    DialogDismissListener(CallRateActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
