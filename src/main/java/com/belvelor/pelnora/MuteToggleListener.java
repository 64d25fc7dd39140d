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
        // micOn true means unmuted, and this click then mutes
        // the session.
        if (activity.micOn) {
            activity.micOn = false;
            session.mute();

            // While the session is muted, muteButton shows the mictile image.
            activity.muteButton.setImageResource(R.drawable.mictile);

        } else {
            activity.micOn = true;
            session.unMute();
            activity.muteButton.setImageResource(2130837892);
        }
    }
}
