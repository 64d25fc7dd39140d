package com.belvelor.pelnora;

import android.content.DialogInterface;

final class PlanAcceptListener implements DialogInterface.OnClickListener {
    /**
     * Despite its name, this holds the callback; the activity is reached through it.
     */
    private PlanInfoCallback activity;

    PlanAcceptListener(PlanInfoCallback planInfoCallback) {
        activity = planInfoCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The terms dialog closes and the progress dialog returns before registration continues,
        // so no gap is left without feedback.
        dialog.dismiss();
        activity.activity.progressDialog.show();
        RegistrationActivity.sendRegistration(activity.activity);
    }
}
