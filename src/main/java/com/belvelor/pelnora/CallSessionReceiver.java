/*
 * Records an incoming session of type 2 as the call screen's video share session and tells the
 * user with a toast.
 */
package com.belvelor.pelnora;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.huawei.rcs.call.CallSession;

/**
 * Keeps a video share invitation that arrives during the call, for the accept and stop buttons.
 * Other invitations are left to the app's IncomingCallReceiver.
 */
final class CallSessionReceiver extends BroadcastReceiver {
    private PelnoraTalkActivity activity;

    CallSessionReceiver(PelnoraTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        CallSession session = (CallSession) intent.getSerializableExtra("call_session");
        if (session.getType() == 2) {
            // A later invitation replaces an earlier one; VideoShareStatusReceiver compares status
            // broadcasts against this field and clears it when sharing ends.
            activity.videoShareSession = session;
            Toast.makeText(activity.getApplicationContext(), "Received a video sharing invitation", Toast.LENGTH_LONG).show();
        }
    }
}
