/*
 * Turns the add-video request broadcast into an Accept/Reject dialog on the call screen, and hands
 * the broadcast's session to the listener that answers it.
 */
package com.belvelor.pelnora;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallSession;

/**
 * Asks whether to accept the peer's request to add video (answered by {@link AddVideoAnswerListener}).
 */
final class AddVideoInvitationReceiver extends BroadcastReceiver {
    private PelnoraTalkActivity activity;

    AddVideoInvitationReceiver(PelnoraTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // One listener serves both buttons and tells them apart by the which argument.
        AddVideoAnswerListener answer = new AddVideoAnswerListener((CallSession) intent.getSerializableExtra("call_session"));
        // The shown dialog is kept in the activity's dialog field, replacing any earlier
        // reference.
        activity.dialog = new AlertDialog.Builder(activity).setMessage("The peer wants to add video to the call.")
                .setPositiveButton("Accept", answer).setNegativeButton("Reject", answer).show();
    }
}
