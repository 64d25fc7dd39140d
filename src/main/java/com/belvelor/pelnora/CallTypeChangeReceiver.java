/*
 * Shows a toast on the call screen whenever a call-type change broadcast arrives, naming the new
 * type of the call.
 */
package com.belvelor.pelnora;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Tells the user when the call changes between audio and video.
 */
final class CallTypeChangeReceiver extends BroadcastReceiver {
    private PelnoraTalkActivity activity;

    CallTypeChangeReceiver(PelnoraTalkActivity activity) {
        this.activity = activity;
    }

    /**
     * Type 1 is video; any other type is audio.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing new_type extra reads as 0 and so is reported as audio.
        Toast.makeText(activity.getApplicationContext(), intent.getIntExtra("new_type", 0) == 1 ? "The call is now a video call" : "The call is now an audio call", Toast.LENGTH_LONG).show();
    }
}
