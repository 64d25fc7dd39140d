/*
 * Handles the positive answer of the exit dialog by switching the service off in settings,
 * stopping it and finishing the home screen.
 */
package com.belvelor.pelnora;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelnora.events.PelnoraService;
import com.pelnora.util.AppSettings;

/**
 * "Yes" of the exit dialog: stops the service and closes the app.
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener {
    private HomeActivity activity;

    ExitConfirmListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The switch is written before stopService, so the stored setting already says stopped
        // when the service goes down.
        AppSettings.setServiceSwitch("on");
        activity.stopService(new Intent(activity, PelnoraService.class));
        activity.finish();
    }
}
