/*
 * Ends the incoming call session held by the activity when the attached view is clicked.
 */
package com.belvelor.pelnora;

import android.view.View;

/**
 * Custom listener for incoming call reject action.
 */
final class IncomingCallRejectListener implements View.OnClickListener {
    private IncomingCallActivity activity;

    IncomingCallRejectListener(IncomingCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.callSession.terminate();
    }
}
