package com.belvelor.pelnora;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

/**
 * Speaker toggle listener for {@link CallActivity}.
 */
final class SpeakerToggleListener implements View.OnClickListener {

    private CallActivity activity;

    SpeakerToggleListener(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final AudioManager amanager = (AudioManager) activity
                .getSystemService(Context.AUDIO_SERVICE);
        // Here isMuted stands for the speakerphone state: true turns the speaker on and shows the
        // mute_on image.
        if (!activity.isMuted) {
            activity.isMuted = true;
            activity.muteButton.setImageResource(R.drawable.mute_on);
            // The flag changes before this call, so the audio route always follows the new value.
            amanager.setSpeakerphoneOn(activity.isMuted);
        } else {
            activity.isMuted = false;
            activity.muteButton.setImageResource(R.drawable.mute_off);
            amanager.setSpeakerphoneOn(activity.isMuted);
        }
    }
}
