/*
 * Counts the call's elapsed seconds in the activity and shows them on the call screen, moving each
 * tick from the timer's thread onto the UI thread.
 */
package com.belvelor.pelnora;

import android.os.Looper;

import java.util.TimerTask;

/**
 * Ticks once a second on the call timer and shows the call's duration as mm:ss.
 */
final class CallDurationTimerTask extends TimerTask {
    private PelnoraTalkActivity activity;

    CallDurationTimerTask(PelnoraTalkActivity activity) {
        this.activity = activity;
    }

    /**
     * On the timer's thread it only posts itself to the activity's handler, so the count and the
     * text change on the UI thread.
     */
    @Override
    public final void run() {
        if (Looper.myLooper() != activity.handler.getLooper()) {
            activity.handler.post(this);
            return;
        }
        activity.elapsedSeconds++;
        // Integer division and remainder split the count, so 125 seconds shows as 02:05; minutes
        // are not capped, so 6000 seconds shows as 100:00.
        activity.timerText.setText(String.format("%02d:%02d", activity.elapsedSeconds / 60, activity.elapsedSeconds % 60));
    }
}
