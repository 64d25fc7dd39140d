// The SDK stand-in's hook where a test or a run plays the network: each method is an event from the far end.
package com.huawei.sci;

/**
 * The network's events for the stand-in call engine. Each one reaches the app the way the engine
 * reports it: through SciCallCb / SciVshrCb / SciCallLogCb, posted on the main looper. Events of
 * an unknown call id are dropped.
 */
public class SciNetwork {
    /** The id of the newest call the engine keeps, or 255 (invalid) when there is none. */
    public static long lastCallId() {
        long id = SciCall.NONE;
        for (long callId : SciCall.calls.keySet()) {
            id = callId;
        }
        return id;
    }

    /** An invitation of an audio call from the number; returns its call id. */
    public static long incomingCall(String number) {
        return arrive(number, 0);
    }

    /** An invitation to receive the number's video share; returns its call id. */
    public static long videoShareInvitation(String number) {
        return arrive(number, 2);
    }

    private static long arrive(String number, int type) {
        long id = SciCall.open(number, false, type).id;
        SciCall.post(SciCall.INCOMING, id, 0);
        return id;
    }

    /** The peer's phone rings. */
    public static void peerAlerting(long callId) {
        SciCall.post(SciCall.ALERTED, callId, 0);
    }

    /** The peer answers the call or accepts the video share. */
    public static void peerAnswers(long callId) {
        SciCall.post(SciCall.ANSWERED, callId, -1);
    }

    /** The peer hangs up (or declines); an incoming call not yet answered is also a missed call. */
    public static void peerHangsUp(long callId) {
        SciCall.Call call = SciCall.calls.get(callId);
        if (call != null && call.ringing && call.type != 2) {
            SciCall.post(SciCall.MISSED, callId, 0);
        }
        SciCall.post(SciCall.TERMED, callId, 0);
    }

    /** The peer asks to add video to the call. */
    public static void peerRequestsVideo(long callId) {
        SciCall.post(SciCall.VIDEO_REQ, callId, 0);
    }

    /** The peer accepts the video this side asked to add. */
    public static void peerAcceptsVideo(long callId) {
        SciCall.post(SciCall.VIDEO_ACCEPTED, callId, 0);
    }

    /** The peer refuses the video this side asked to add. */
    public static void peerRefusesVideo(long callId) {
        SciCall.post(SciCall.VIDEO_REJECTED, callId, 0);
    }

    /** The network's quality report: 0 good, 1 normal, 2 bad. */
    public static void qosReport(long callId, int quality) {
        SciCall.post(SciCall.QOS, callId, quality);
    }

    /** The DTMF digits the peer has received on the call while it lasts, e.g. "12*#". */
    public static String dtmfReceived(long callId) {
        SciCall.Call call = SciCall.calls.get(callId);
        return call == null ? "" : call.dtmf.toString();
    }
}
