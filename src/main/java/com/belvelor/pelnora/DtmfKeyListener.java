package com.belvelor.pelnora;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.rcs.call.CallSession;

/**
 * DTMF key listener for {@link CallActivity}.
 */
final class DtmfKeyListener implements AdapterView.OnItemClickListener {
    private CallActivity activity;
    private final CallSession session;
    private ToneGenerator toneGenerator;

    DtmfKeyListener(CallActivity activity, CallSession session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The pressed key is appended to the visible input before the tone is sent to the session.
        activity.numberInput.getText().append(activity.KEYS[position]);
        // Position 9 always sends "*", whatever label that key has.
        if (position == 9) {
            session.sendDtmf("*");
        } else {
            session.sendDtmf(activity.KEYS[position]);
        }
        // One generator is created on the first press and plays every later one. It always plays
        // TONE_DTMF_1 for 500 ms, whichever key was pressed.
        if (toneGenerator == null) toneGenerator = new ToneGenerator(
                AudioManager.STREAM_DTMF, ToneGenerator.MAX_VOLUME);
        toneGenerator.startTone(ToneGenerator.TONE_DTMF_1, 500);

    }
}
