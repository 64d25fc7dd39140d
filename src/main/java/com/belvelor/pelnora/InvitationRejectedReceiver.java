/*
 * Reports the peer's rejection of the add-video request as a toast on the call screen.
 */
package com.belvelor.pelnora;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Tells the user that the peer rejected the request to add video.
 */
final class InvitationRejectedReceiver extends BroadcastReceiver {
    private PelnoraTalkActivity activity;

    InvitationRejectedReceiver(PelnoraTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The broadcast's content is not read; every delivery shows the same toast.
        Toast.makeText(activity.getApplicationContext(), "The peer rejected the video request", Toast.LENGTH_LONG).show();
    }
}
