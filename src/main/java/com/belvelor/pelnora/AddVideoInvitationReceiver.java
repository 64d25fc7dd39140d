package com.belvelor.pelnora;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;

/**
 * Asks whether to accept the peer's request to add video, and answers it with the chosen button.
 */
final class AddVideoInvitationReceiver extends BroadcastReceiver implements DialogInterface.OnClickListener {
    private PelnoraTalkActivity activity;
    private CallSession session;

    AddVideoInvitationReceiver(PelnoraTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        session = (CallSession) intent.getSerializableExtra("call_session");
        activity.dialog = new AlertDialog.Builder(activity).setMessage("The peer wants to add video to the call.")
                .setPositiveButton("Accept", this).setNegativeButton("Reject", this).show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            CallApi.acceptAddingVideoX(session.getSessionId());
        } else {
            CallApi.rejectAddingVideo(session.getSessionId());
        }
        dialog.dismiss();
    }
}
