/*
 * Maps the quality level in a call QoS broadcast to a word in the call screen's hint line.
 */
package com.belvelor.pelnora;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the reported call quality in the hint line of the call screen.
 */
final class CallQosReceiver extends BroadcastReceiver {
    private static final String[] QUALITY = { "good", "normal", "bad" };
    private PelnoraTalkActivity activity;

    CallQosReceiver(PelnoraTalkActivity activity) {
        this.activity = activity;
    }

    /**
     * 0 is good, 1 normal and 2 bad; other values leave the hint as it is.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing extra reads as -1, which fails the range check, so the hint keeps its previous
        // text.
        int qos = intent.getIntExtra("call_qos", -1);
        if (qos >= 0 && qos < QUALITY.length) {
            activity.hintText.setText("Call quality: " + QUALITY[qos]);
        }
    }
}
