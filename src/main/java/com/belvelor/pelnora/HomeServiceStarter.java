/*
 * Restarts PelnoraService when the stored status is anything other than "Connected".
 */
package com.belvelor.pelnora;

import android.content.Intent;

import com.pelnora.events.PelnoraService;
import com.pelnora.util.PhoneUtils;
import com.pelnora.util.AppSettings;

/**
 * Runnable that restarts the service when the connection state is not "Connected".
 */
final class HomeServiceStarter implements Runnable {
    private HomeActivity activity;

    HomeServiceStarter(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public final void run() {
        if (!AppSettings.getStatus().equals("Connected")) {
            // The server address is switched before the restart, so the new service start uses the
            // toggled address.
            PhoneUtils.toggleServerAddress(activity.appContext);
            activity.startService(new Intent(activity, PelnoraService.class));
        }
    }
}
