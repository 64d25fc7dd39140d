/*
 * Runs when the plans request takes too long and shows the same network dialog the request
 * callbacks use on failure.
 */
package com.belvelor.pelnora;

/**
 * Time-out of the plans request: closes the progress and shows the network dialog.
 */
final class RechargeDismissRunnable implements Runnable {
    private RechargeActivity activity;

    RechargeDismissRunnable(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        RechargeActivity.showNetworkError(activity);
    }
}
