/*
 * Watches login status broadcasts and, once a pending re-register sees a logged-out status, sends
 * the registration reset through the home screen.
 */
package com.belvelor.pelnora;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Waits for the logout of the re-register flow, then sends the reset request.
 */
final class LoginStatusReceiver extends BroadcastReceiver {
    private HomeActivity activity;

    LoginStatusReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Login statuses 2 and 4 are the logged-out ones.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing extra reads as -1 and never matches.
        int status = intent.getIntExtra("new_status", -1);
        if (activity.reRegisterPending == 1 && (status == 2 || status == 4)) {
            // It unregisters itself first, so further logged-out broadcasts cannot trigger a
            // second reset.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            activity.resetRegistration();
        }
    }
}
