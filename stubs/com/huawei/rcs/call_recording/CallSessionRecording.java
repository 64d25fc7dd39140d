// Stand-in for the vendor RCS SDK's class com.huawei.rcs.call_recording.CallSessionRecording.
package com.huawei.rcs.call_recording;

import com.huawei.rcs.call.CallApi;

import java.util.HashMap;

/**
 * Audio recording of a call. The stand-in device writes no audio: it keeps, per session id,
 * whether the recording is paused. Each action returns 0, or 1 when the session is unknown or the
 * action does not fit the recording's state.
 */
public class CallSessionRecording {
    private static final HashMap<Long, Boolean> paused = new HashMap<Long, Boolean>();

    public static int startAudioRecording(long sessionId, String path, int source) {
        if (CallApi.getCallSessionById(sessionId) == null || paused.containsKey(sessionId)) {
            return 1;
        }
        paused.put(sessionId, false);
        return 0;
    }

    public static int pauseAudioRecording(long sessionId) {
        return change(sessionId, false, true);
    }

    public static int resumeAudioRecording(long sessionId) {
        return change(sessionId, true, false);
    }

    public static int stopAudioRecording(long sessionId) {
        return paused.remove(sessionId) == null ? 1 : 0;
    }

    private static int change(long sessionId, boolean from, boolean to) {
        if (!Boolean.valueOf(from).equals(paused.get(sessionId))) {
            return 1;
        }
        paused.put(sessionId, to);
        return 0;
    }
}
