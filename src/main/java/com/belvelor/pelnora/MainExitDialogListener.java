/*
 * Closes MainActivity and dismisses the dialog when the dialog button is clicked.
 */
package com.belvelor.pelnora;

import android.content.DialogInterface;

/**
 * Custom click listener for exit dialog of MainActivity
 */
final class MainExitDialogListener implements DialogInterface.OnClickListener {
    private MainActivity activity;

    MainExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
        dialog.dismiss();
    }
}
