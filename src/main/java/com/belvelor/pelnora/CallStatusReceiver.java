package com.belvelor.pelnora;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallSession;

/**
 * Custom broadcast listener for call status.
 * Closes the incoming call screen on status 0 and opens the call screen on status 4.
 */

final class CallStatusReceiver extends BroadcastReceiver {
    private IncomingCallActivity activity;

    CallStatusReceiver(IncomingCallActivity activity) {
        this.activity = activity;
    }

    /**
     * Broadcasts for other sessions are ignored. A missing status extra reads as 0, which closes
     * this screen.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        CallSession session = (CallSession) intent.getSerializableExtra("call_session");
        if (activity.callSession.equals(session)) {
            switch (intent.getIntExtra("new_status", 0)) {
                // Status 0 closes the screen without opening anything.
                case 0:
                    break;

                case 4:
                    Intent talkIntent = new Intent();
                    // Every session type goes to the call screen, which also handles video.
                    talkIntent.setClass(activity, PelnoraTalkActivity.class);
                    activity.startActivity(talkIntent);
                    break;

                // Any other status returns early and keeps the incoming screen open.
                default:
                    return;
            }
            activity.finish();
        }
    }
}
