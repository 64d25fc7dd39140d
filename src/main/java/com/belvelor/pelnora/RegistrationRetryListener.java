/*
 * Restarts registration, then dismisses the dialog, when the retry button is clicked.
 */
package com.belvelor.pelnora;

import android.content.DialogInterface;

final class RegistrationRetryListener implements DialogInterface.OnClickListener {
    private RegistrationActivity activity;

    RegistrationRetryListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startRegistration();
        dialog.dismiss();
    }
}
