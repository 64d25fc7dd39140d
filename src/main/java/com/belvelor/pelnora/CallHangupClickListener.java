/*
 * Ends the call screen's session when its button is tapped, using whatever session the activity
 * holds at that moment.
 */
package com.belvelor.pelnora;

import android.view.View;

/**
 * Hangs up the call when the hang-up button of the call screen is tapped.
 */
final class CallHangupClickListener implements View.OnClickListener {
    private PelnoraTalkActivity activity;

    CallHangupClickListener(PelnoraTalkActivity activity) {
        this.activity = activity;
    }

    /**
     * Closing the screen is left to VideoShareStatusReceiver, which finishes it on status 0.
     */
    @Override
    public final void onClick(View v) {
        activity.callSession.terminate();
    }
}
