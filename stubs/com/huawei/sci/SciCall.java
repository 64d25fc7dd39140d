// Stand-in for the vendor SDK's native call engine (com.huawei.sci.SciCall): it plays the device and the network.
package com.huawei.sci;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;

/**
 * The call engine. Keeps the calls by id, answers each request with 0 (success) and reports the
 * results and the network's events (SciNetwork) to the registered callbacks, posted on the main
 * looper. Video and media controls only answer: the stand-in has no media.
 */
public class SciCall {
    /** The SDK's invalid call id: no call has it. */
    static final long NONE = 255;

    static final int OUTGOING = 0, ALERTED = 1, ANSWERED = 2, TERMED = 3, INCOMING = 4, MISSED = 5, HOLD = 6,
            UNHOLD = 7, VIDEO_REQ = 8, VIDEO_ACCEPTED = 9, VIDEO_REJECTED = 10, VIDEO_REMOVED = 11, QOS = 12;

    /** A call: type 0 audio, 1 video, 2 video share. */
    static final class Call {
        final long id;
        final String peer;
        final boolean caller;
        int type;
        boolean ringing;
        boolean connected;
        boolean held;
        final StringBuilder dtmf = new StringBuilder();

        Call(long id, String peer, boolean caller, int type) {
            this.id = id;
            this.peer = peer;
            this.caller = caller;
            this.type = type;
            ringing = !caller;
        }
    }

    static final LinkedHashMap<Long, Call> calls = new LinkedHashMap<Long, Call>();
    private static long nextId = 1;
    private static int videoQuality;

    public static class RECT {
        public long dwX;
        public long dwY;
        public long dwWidth;
        public long dwHeight;
    }

    public static class VIDEO_WIN {
        public RECT stRect;
    }

    static Call open(String peer, boolean caller, int type) {
        if (nextId == NONE) {
            nextId++;
        }
        Call call = new Call(nextId++, peer, caller, type);
        calls.put(call.id, call);
        return call;
    }

    private static int dial(String peer, int type, long[] outId) {
        outId[0] = open(peer, true, type).id;
        if (type != 2) {
            post(OUTGOING, outId[0], 0);
        }
        return 0;
    }

    static void post(final int event, final long id, final long arg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(event, id, arg);
            }
        });
    }

    /** Reports one event of a call; events of a call that has ended meanwhile are dropped. */
    private static void deliver(int event, long id, long arg) {
        Call call = calls.get(id);
        if (call == null) {
            return;
        }
        SciCallCb.Callback cb = SciCallCb.callback;
        SciVshrCb.Callback vshr = SciVshrCb.callback;
        boolean share = call.type == 2;
        switch (event) {
            case OUTGOING:
                cb.callOutgoing(id);
                break;
            case ALERTED:
                if (share) {
                    vshr.vshrAlerted(id, false);
                } else {
                    cb.callAlerted(id, false, call.type == 1);
                }
                break;
            case ANSWERED:
                // arg: the type answered with, or -1 for the call's own
                if (arg >= 0) {
                    call.type = (int) arg;
                }
                call.ringing = false;
                call.connected = true;
                if (call.type == 2) {
                    vshr.vshrConnected(id, null);
                } else {
                    cb.callConnected(id, call.type == 1, null);
                }
                break;
            case TERMED:
                // arg: the stack's termination code (0 normal). The call counts until reported.
                if (share) {
                    vshr.vshrTermed(id, arg, 0);
                } else {
                    cb.callTermed(id, arg, 0, 0, 0, null, null);
                }
                calls.remove(id);
                break;
            case INCOMING:
                if (share) {
                    vshr.vshrIncoming(id, "", call.peer, null, null);
                } else {
                    cb.callIncoming(id, call.type == 1, false, true, "", null, call.peer, null, null);
                }
                break;
            case MISSED:
                SciCallLogCb.callback.callLogMissCall(call.peer, System.currentTimeMillis());
                break;
            case HOLD:
                call.held = true;
                cb.callHoldResult(id, 0);
                break;
            case UNHOLD:
                call.held = false;
                cb.callUnholdResult(id, 0);
                break;
            case VIDEO_REQ:
                cb.callAddVideoReq(id);
                break;
            case VIDEO_ACCEPTED:
                call.type = 1;
                cb.callAddVideoAccepted(id);
                break;
            case VIDEO_REJECTED:
                cb.callAddVideoRejected(id);
                break;
            case VIDEO_REMOVED:
                call.type = 0;
                cb.callVideoRemoved(id);
                break;
            case QOS:
                cb.callNetQuality(id, arg);
                break;
        }
    }

    /** The foreground call: the newest audio or video call that is neither ringing nor held. */
    private static Call fg() {
        Call fg = null;
        for (Call call : calls.values()) {
            if (call.type != 2 && !call.ringing && !call.held) {
                fg = call;
            }
        }
        return fg;
    }

    public static int initial() { return 0; }
    public static long getCallCount() { return calls.size(); }

    public static long getCallId(long index) {
        return calls.keySet().toArray(new Long[0])[(int) index];
    }

    public static int getCallType(long id) {
        Call call = calls.get(id);
        return call == null ? -1 : call.type;
    }

    public static boolean isCaller(long id) {
        Call call = calls.get(id);
        return call != null && call.caller;
    }

    public static boolean canAudio() { return true; }
    public static boolean canVideo() { return true; }

    public static boolean canHold(long id) {
        Call call = calls.get(id);
        return call != null && call.connected && !call.held;
    }

    public static boolean canUnHold(long id) {
        Call call = calls.get(id);
        return call != null && call.held;
    }

    public static boolean canAddVideo(long id) {
        return canHold(id) && calls.get(id).type == 0;
    }

    public static long getFgCall() {
        Call fg = fg();
        return fg == null ? NONE : fg.id;
    }

    public static long getFgAudioCall() {
        Call fg = fg();
        return fg == null || fg.type != 0 ? NONE : fg.id;
    }

    public static boolean existFgAudioCall() { return getFgAudioCall() != NONE; }

    public static boolean existFgVideoCall() {
        Call fg = fg();
        return fg != null && fg.type == 1;
    }

    /** The phone's CS calls are not the engine's. */
    public static boolean existCSCall() { return false; }

    public static int audio(String peer, int x, long[] outId) { return dial(peer, 0, outId); }
    public static int video(String peer, int x, VIDEO_WIN local, VIDEO_WIN remote, long[] outId) { return dial(peer, 1, outId); }
    public static int audioWithExtParas(String peer, int x, long[] outId, long bufId) { return dial(peer, 0, outId); }
    public static int videoWithExtParas(String peer, int x, long[] outId, long bufId) { return dial(peer, 1, outId); }
    public static int videoShareReq(String peer, int x, VIDEO_WIN w, long[] outId) { return dial(peer, 2, outId); }
    public static int videoShare(String peer, int x, VIDEO_WIN w, long[] outId) { return dial(peer, 2, outId); }
    public static int SSOp(int ssopType, String peer, int x, long[] outId) { return dial(peer, 0, outId); }
    public static int quickAudioConf(String peer, String confId, String pwd, int x, long[] outId) { return dial(peer, 0, outId); }
    public static int quickVideoConf(String peer, String confId, String pwd, int x, long[] outId, long ext) { return dial(peer, 1, outId); }
    public static int callAudioConf(String peer, String confId, int x, long[] outId, String pwd) { return dial(peer, 0, outId); }
    public static int callVideoConf(String peer, String confId, int x, long[] outId, String pwd) { return dial(peer, 1, outId); }
    public static int callAudioInstantConf(String peer, int x, long bufId, long[] outId) { return dial(peer, 0, outId); }
    public static int callVideoInstantConf(String peer, int x, long bufId, long[] outId) { return dial(peer, 1, outId); }

    /** The stand-in network has no service codes and takes every number as it is. */
    public static String getSSOpNumber(int ssopType) { return ""; }
    public static String callAdjustNum(String peer, String specCode, long adjustType) { return peer; }

    public static void audioAnswer(long id, int x) { post(ANSWERED, id, 0); }
    public static void videoAnswer(long id, int x, VIDEO_WIN local, VIDEO_WIN remote) { post(ANSWERED, id, 1); }
    public static void videoAnswerWithExtParas(long id, int x, long bufId) { post(ANSWERED, id, 1); }

    public static int videoShareAnswerReq(long id, int x, VIDEO_WIN w) {
        post(ANSWERED, id, 2);
        return 0;
    }

    public static int videoShareAnswer(long id, int x, VIDEO_WIN w) {
        post(ANSWERED, id, 2);
        return 0;
    }

    public static void term(long id, int x) { post(TERMED, id, 0); }
    public static void audioHold(long id) { post(HOLD, id, 0); }
    public static void audioUnHold(long id) { post(UNHOLD, id, 0); }

    /** The request goes to the peer, whose answer SciNetwork plays. */
    public static void addVideo(long id, VIDEO_WIN local, VIDEO_WIN remote) {
    }

    public static void agreeAddVideo(long id, VIDEO_WIN local, VIDEO_WIN remote) { post(VIDEO_ACCEPTED, id, 0); }

    /** The refusal goes to the peer; the engine reports nothing of it back. */
    public static void disagreeAddVideo(long id) {
    }

    public static void rmvVideo(long id) { post(VIDEO_REMOVED, id, 0); }

    /** Key codes 0-9, 10 for * and 11 for #; the peer's digits are in SciNetwork.dtmfReceived. */
    public static void dtmf(long id, char key) {
        Call call = calls.get(id);
        if (call != null) {
            call.dtmf.append("0123456789*#".charAt(key));
        }
    }

    public static int callATrsf(long id, long target, int x) { return 0; }
    public static int callUTrsf(long id, String target, int x) { return 0; }
    public static int callUpdateDirect(long id, int direct) { return 0; }
    public static int getAlertInfoType(int id) { return 0; }
    public static int getLocalRingDelayTime() { return 0; }
    public static int getHiInfoCount(int id) { return 0; }
    public static String getHiInfoNumber(int id, int index) { return null; }
    public static int getAnswerMode(int id) { return 0; }
    public static boolean getNurse(int id) { return false; }
    public static int getExtPara(long id, int para, int[] value) { return 0; }
    public static int setKeepAlive(long duration) { return 0; }

    public static int callSetVideoQuality(int level) {
        videoQuality = level;
        return 0;
    }

    public static int callGetVideoQuality() { return videoQuality; }

    public static int callAddStrmLabel(long id, char disp, long[] outLabel) {
        outLabel[0] = id;
        return 0;
    }

    public static void callRmvStrmLabel(long id, char disp, long label) {}
    public static void setSystemInfo(int kernels, int cpuFreq, int width, int height) {}
    public static void setScreenOrientation(int orientation) {}
    public static void prepareVideo(int id, int x) {}
    public static void videoShowRemote(long id, boolean show) {}
    public static void videoShowLocal(long id, boolean show) {}
    public static void videoStart(long id) {}
    public static void videoStop(long id) {}
    public static void audioStart(long id) {}
    public static void audioStop(long id) {}
    public static void videoMoveRemote(long id, RECT r) {}
    public static void videoMoveLocal(long id, RECT r) {}
    public static void startDisplayStaticPicture(long id, String address, int timeout, int type) {}
    public static void stopDisplayStaticPicture(long id) {}
    public static void videoWinShow(long id) {}
    public static void videoWinHide(long id) {}
    public static int videoOpenLocal(long id) { return 0; }
    public static int videoCloseLocal(long id) { return 0; }
    public static int videoIncreaseSpeed(long id) { return 0; }
    public static int setVideoRenderRotate(int rotate) { return 0; }
    public static int setVideoCameraRotate(int rotate) { return 0; }
    public static int setVideoDisplayType(int type) { return 0; }
    public static int setVideoConfigSet(int id) { return 0; }
    public static int setVideoHardwareAcc(int on) { return 0; }
    public static int setVideoPreferSize(int type) { return 0; }
}
