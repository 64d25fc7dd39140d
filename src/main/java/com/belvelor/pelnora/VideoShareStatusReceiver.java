/*
 * Routes each call status broadcast either to the main call, closing the screen when it ends, or
 * to the stored video share session, reporting start and end.
 */
package com.belvelor.pelnora;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.huawei.rcs.call.CallSession;

/**
 * Status listener of the call screen: closes it when the call ends and reports the video share.
 */
final class VideoShareStatusReceiver extends BroadcastReceiver {
    private PelnoraTalkActivity activity;

    VideoShareStatusReceiver(PelnoraTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        CallSession session = (CallSession) intent.getSerializableExtra("call_session");
        // A missing status reads as -1 and matches neither branch.
        int status = intent.getIntExtra("new_status", -1);
        // The main call is checked first, so a broadcast for it never reaches the video share
        // branch.
        if (activity.callSession.equals(session)) {
            if (status == 0) {
                activity.finish();
            }
        } else if (session.equals(activity.videoShareSession)) {
            if (status == 4) {
                Toast.makeText(activity.getApplicationContext(), activity.videoShareRequested ? "The peer accepted the video sharing" : "Video sharing started", Toast.LENGTH_LONG).show();
            } else if (status == 0) {
                // Clearing both fields lets a later invitation start fresh; statuses other than 0
                // and 4 change nothing.
                activity.videoShareSession = null;
                activity.videoShareRequested = false;
                Toast.makeText(activity.getApplicationContext(), "Video sharing ended", Toast.LENGTH_LONG).show();
            }
        }
    }
}
