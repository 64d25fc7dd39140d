package com.belvelor.pelnora;

import android.content.DialogInterface;

final class PlanExitListener implements DialogInterface.OnClickListener {
    /**
     * Despite its name, this holds the callback; the activity is one level further in.
     */
    private PlanInfoCallback activity;

    PlanExitListener(PlanInfoCallback planInfoCallback) {
        activity = planInfoCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.activity.finish();
    }
}
