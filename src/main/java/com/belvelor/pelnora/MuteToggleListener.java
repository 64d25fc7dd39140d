package com.belvelor.pelnora;

import android.view.View;

import com.huawei.rcs.call.CallSession;

/**
 * Mute toggle listener for {@link CallActivity}.
 */
final class MuteToggleListener implements View.OnClickListener {
    private CallActivity activity;
    private final CallSession session;

    MuteToggleListener(CallActivity activity, CallSession session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public final void onClick(View view) {
        // Here keypadVisible holds the mute state: true means unmuted, and this click then mutes
        // the session.
        if (activity.keypadVisible) {
            activity.keypadVisible = false;
            session.mute();

            // While the session is muted, endCallButton shows the mictile image.
            activity.endCallButton.setImageResource(R.drawable.mictile);

        } else {
            activity.keypadVisible = true;
            session.unMute();
            activity.endCallButton.setImageResource(2130837892);
        }
    }
}
