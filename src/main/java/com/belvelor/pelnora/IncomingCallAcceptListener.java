/*
 * Accepts the incoming call session held by the activity when the attached view is clicked.
 */
package com.belvelor.pelnora;

import android.view.View;

/**
 * Custom listener for incoming call accept action.
 */
final class IncomingCallAcceptListener implements View.OnClickListener {
    private IncomingCallActivity activity;

    IncomingCallAcceptListener(IncomingCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.callSession.accept(0);
    }
}
