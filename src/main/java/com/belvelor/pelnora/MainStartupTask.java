/*
 * Runs the startup checks and picks the first screen. A subscriber id without the required prefix
 * shows the invalid-SIM dialog. Missing account, subscriber mismatch or a PLMN differing from the
 * network operator leads to authentication. Otherwise the service starts and the home screen
 * opens.
 */
package com.belvelor.pelnora;

import android.content.Intent;
import android.util.Log;

import com.pelnora.events.PelnoraService;
import com.pelnora.util.PhoneUtils;
import com.pelnora.util.AppSettings;

/**
 * Started as a runnable to perform some basic compatibility checks
 */
final class MainStartupTask implements Runnable {
    private MainActivity activity;

    MainStartupTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // PhoneUtils.subscriberId must be non-null here, or startsWith throws.
        if (!PhoneUtils.subscriberId.startsWith("42203")) {
            activity.showInvalidSimDialog();
        } else {
            PhoneUtils.connectionState = 0;
            // Any one failing check sends the user to AuthenticationActivity; applyLoginConfig
            // runs on both paths before the activity finishes.
            if (!PhoneUtils.hasAccount(activity) || !PhoneUtils.checkSubscriberMatch(activity) ||
                    !AppSettings.getPlmn().equals(PhoneUtils.getNetworkOperator(activity))) {
                MainActivity.applyLoginConfig();
                activity.startActivity(new Intent(activity, AuthenticationActivity.class));
                activity.finish();
                return;
            }
            MainActivity.applyLoginConfig();
            // Switch and status are reset before the service starts, so it begins from "off" and
            // "Disconnected".
            AppSettings.setServiceSwitch("off");
            AppSettings.setStatus("Disconnected");
            Log.d("dddddd", PhoneUtils.subscriberId);
            activity.startService(new Intent(activity, PelnoraService.class));
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtra("launchStatus", 0);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
