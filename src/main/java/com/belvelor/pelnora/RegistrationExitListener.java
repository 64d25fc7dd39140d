package com.belvelor.pelnora;

import android.content.DialogInterface;

/**
 * Custom click listener that dismisses the currently showing dialog and closes the activity.
 */
final class RegistrationExitListener implements DialogInterface.OnClickListener {
    private RegistrationActivity activity;

    RegistrationExitListener(RegistrationActivity registrationActivity) {
        activity = registrationActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first so it is not left attached to the finishing activity.
        dialog.dismiss();
        activity.finish();
    }
}
