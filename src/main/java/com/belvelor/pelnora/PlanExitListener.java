package com.belvelor.pelnora;

import android.content.DialogInterface;

final class PlanExitListener implements DialogInterface.OnClickListener {
    /**
     * Holds the callback; the activity is one level further in.
     */
    private PlanInfoCallback callback;

    PlanExitListener(PlanInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.activity.finish();
    }
}
