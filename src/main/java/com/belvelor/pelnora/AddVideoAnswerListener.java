/*
 * Answers the peer's request to add video to the running call, using the session that came with
 * the request broadcast.
 */
package com.belvelor.pelnora;

import android.content.DialogInterface;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;

/**
 * Accept / Reject of the peer's request to add video to the call in {@link PelnoraTalkActivity}.
 */
final class AddVideoAnswerListener implements DialogInterface.OnClickListener {
    private CallSession session;

    AddVideoAnswerListener(CallSession session) {
        this.session = session;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the positive button accepts; the negative button and any other which value reject.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            CallApi.acceptAddingVideoX(session.getSessionId());
        } else {
            CallApi.rejectAddingVideo(session.getSessionId());
        }
        dialog.dismiss();
    }
}
