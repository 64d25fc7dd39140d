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
        final AudioManager audioManager = (AudioManager) activity
                .getSystemService(Context.AUDIO_SERVICE);
        // speakerOn is the speakerphone state: true turns the speaker on and shows the
        // mute_on image.
        if (!activity.speakerOn) {
            activity.speakerOn = true;
            activity.speakerButton.setImageResource(R.drawable.mute_on);
            // The flag changes before this call, so the audio route always follows the new value.
            audioManager.setSpeakerphoneOn(activity.speakerOn);
        } else {
            activity.speakerOn = false;
            activity.speakerButton.setImageResource(R.drawable.mute_off);
            audioManager.setSpeakerphoneOn(activity.speakerOn);
        }
    }
}
