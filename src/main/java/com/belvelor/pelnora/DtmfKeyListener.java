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
    private ToneGenerator toneG;

    DtmfKeyListener(CallActivity activity, CallSession session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public final void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
        // The pressed key is appended to the visible input before the tone is sent to the session.
        activity.numberInput.getText().append(activity.KEYS[arg2]);
        // Position 9 always sends "*", whatever label that key has.
        if (arg2 == 9) {
            session.sendDtmf("*");
        } else {
            session.sendDtmf(activity.KEYS[arg2]);
        }
        // One generator is created on the first press and plays every later one. It always plays
        // TONE_DTMF_1 for 500 ms, whichever key was pressed.
        if (toneG == null) toneG = new ToneGenerator(
                AudioManager.STREAM_DTMF, ToneGenerator.MAX_VOLUME);
        toneG.startTone(ToneGenerator.TONE_DTMF_1, 500);

    }
}
