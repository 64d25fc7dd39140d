/*
 * Finishes the outgoing call screen when run; as a Runnable it can be posted to run later.
 */
package com.belvelor.pelnora;

/**
 * Closes the outgoing call screen after a failed call start.
 */
final class FinishOutgoingRunnable implements Runnable {
    private OutGoingActivity activity;

    FinishOutgoingRunnable(OutGoingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
