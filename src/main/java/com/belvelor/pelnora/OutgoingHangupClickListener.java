/*
 * Ends the outgoing call's session when the hang-up control is tapped, acting on whatever session
 * the activity holds at tap time.
 */
package com.belvelor.pelnora;

import android.view.View;

/**
 * Hangs up the outgoing call when the hang-up button or Cancel is tapped.
 */
final class OutgoingHangupClickListener implements View.OnClickListener {
    private OutGoingActivity activity;

    OutgoingHangupClickListener(OutGoingActivity activity) {
        this.activity = activity;
    }

    /**
     * Closing the screen is left to OutgoingCallReceiver, which finishes it on status 0.
     */
    @Override
    public final void onClick(View v) {
        activity.callSession.terminate();
    }
}
