/*
 * Matches each call status broadcast against the outgoing screen's own session and drives that
 * screen from the reported status.
 */
package com.belvelor.pelnora;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallSession;

/**
 * Call status listener of the outgoing call screen.
 * Opens the call screen on status 4 and closes the outgoing screen on status 0 and 4.
 */
final class OutgoingCallReceiver extends BroadcastReceiver {
    private OutGoingActivity activity;

    OutgoingCallReceiver(OutGoingActivity activity) {
        this.activity = activity;
    }

    /**
     * Broadcasts for other sessions and other statuses are ignored.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        CallSession session = (CallSession) intent.getSerializableExtra("call_session");
        if (activity.callSession.equals(session)) {
            // A missing status extra reads as 0 and so closes the screen; cases 0 and 4 fall out
            // of the switch to the shared finish below, while the default case returns early and
            // keeps the screen open.
            switch (intent.getIntExtra("new_status", 0)) {
                case 0:
                    break;

                case 4:
                    activity.startActivity(new Intent(activity, PelnoraTalkActivity.class));
                    break;

                default:
                    return;
            }
            activity.finish();
        }
    }
}
