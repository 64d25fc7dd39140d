/*
 * On Accept, closes the terms dialog, shows the activity's progress dialog and sends the
 * registration request.
 */
package com.belvelor.pelnora;

import android.content.DialogInterface;

final class PlanAcceptListener implements DialogInterface.OnClickListener {
    /**
     * Holds the callback; the activity is reached through it.
     */
    private PlanInfoCallback callback;

    PlanAcceptListener(PlanInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The activity is reached through the callback's package-visible field.
        callback.activity.progressDialog.show();
        RegistrationActivity.sendRegistration(callback.activity);
    }
}
