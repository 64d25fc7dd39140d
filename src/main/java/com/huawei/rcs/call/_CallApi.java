/*
 * Static facade over the SciCall stack for audio, video, video-share and conference calls. Each
 * initiator builds a CallSession, checks that no circuit-switched call is active and that the
 * server login status is 1, starts the call through SciCall, and then stores the session in
 * callSessionsHash under the ID the stack returned. Stack events arrive through the three callback
 * objects registered in initiateApi. The receive methods update the stored session and re-send the
 * event as a local broadcast carrying that session. The class also owns the shared per-call audio
 * state: the ring, ringback, waiting and end-tone players, vibration, speaker and Bluetooth SCO
 * routing, and the keyguard, wake and Wi-Fi locks that span from the first call to the last.
 * initiateApi must run first, because appContext and audioManager are set only there and most
 * other methods use them.
 */
package com.huawei.rcs.call;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.huawei.hme.Audio;
import com.huawei.rcs.call.provider.CallLogsProvider;
import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login._LoginApi;
import com.huawei.sci.SciAudioManager;
import com.huawei.sci.SciCall;
import com.huawei.sci.SciCall.RECT;
import com.huawei.sci.SciCall.VIDEO_WIN;
import com.huawei.sci.SciCallCb;
import com.huawei.sci.SciCallLogCb;
import com.huawei.sci.SciHmeVideo;
import com.huawei.sci.SciLog;
import com.huawei.sci.SciMedia;
import com.huawei.sci.SciSys;
import com.huawei.sci.SciUplog;
import com.huawei.sci.SciVshrCb;
import com.huawei.sci.SciXBuffer;
import com.huawei.videoengine.ViERenderer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Define common Call api
 * 
 */
public class _CallApi {
    /**
     * Log tag for every message here; it is also the prefix of the keyguard, wake and Wi-Fi lock
     * names built in acquireKeyguardWakeWifiLocks.
     */
    static String TAG = "CallApi";

    /**
     * The string value for extra information to Audio call activity
     */
    public static final String EXTRA_KEY_CONTACT = "contact";
    
    /**
     * The string value for extra information to Audio call activity and video call
     * activity
     */
    public static final String EXTRA_KEY_DISPLAY_NAME = "Displayname";
    
    /**
     * The string value to indicate contact's peer call type
     */
    public static final String EXTRA_KEY_PEER_OFFER_VIDEO = "isPeerOfferVideo";

    /**
     * Result of the initiate-call ability check when the call can be initiated
     */
    public static final int SUCCESSFUL = 0;
    
    /**
     * Result of the initiate-call ability check when the service is not
     * connected to IMS
     */
    public static final int INITIATE_CALL_FAILED_NOT_CONN_SERVER = -1;
    
    /**
     * Result of the initiate-call ability check when a CS call exists
     */
    public static final int INITIATE_CALL_FAILED_CS_EXIST = -2;
    
    /**
     * Result of the initiate-call ability check when the call can't be
     * initiated because of other reasons
     */
    public static final int INITIATE_CALL_FAILED = -3;
    
    /**
     * Session-type values compared by receiveVideoNetStatusChange: a normal session gets a
     * net-status broadcast, and an assistant session gets a stop or start broadcast instead.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_ASSTANT = 1;
    
    /**
     * The integer value to represent an invalid session ID
     */
    public static final int INVALID_ID = 255;

    public static final String CALL_INITIATE_TIMEOUT = "com.huawei.rcs.call.CALL_INITIATE_TIMEOUT";
    
    /**
     * The local context used for get resource
     */
    static Context appContext;
    /**
     * Set once in initiateApi. The ring, tone, DTMF, routing and receive handlers all use it
     * directly, so none of them work before initialisation.
     */
    static AudioManager audioManager;
    /**
     * Fetched again on every startVibrate. It stays null until the first vibration, so stopVibrate
     * does nothing before then.
     */
    private static Vibrator vibrator;

    /**
     * The locks to disable the keyguard, keep the phone awake and keep Wifi
     * connected during a call
     */
    @SuppressWarnings("deprecation")
    static KeyguardManager.KeyguardLock keyguardLock;
    /**
     * Created for the first call by acquireKeyguardWakeWifiLocks. Released and nulled after the
     * last call ends.
     */
    static PowerManager.WakeLock wakeLock;
    /**
     * Created and acquired together with wakeLock. It is released and nulled in the same block of
     * receiveCallSessionTerminated, and only when supWakeLock is true.
     */
    static WifiManager.WifiLock wifiLock;

    /**
     * The CallStateReceiver which is defined to receive CS call
     */
    private static CallStateReceiver callStateReceiver;

    public static final int FAILED = 1;

    /**
     * The call sessions, keyed by session ID
     */
    static HashMap callSessionsHash;

    /**
     * Extra key under which every broadcast from this class carries the CallSession. The value is
     * null when the event's ID is not in callSessionsHash.
     */
    public static final String PARAM_CALL_SESSION = "call_session";
    public static final String EXTRA_KEY_SESSION_ID = "sessionId";

    /**
     * The player to play ring back tone
     */
    private static MediaPlayer ringbackPlayer = null;

    /**
     * The player to play the call end tones
     */
    static MediaPlayer tonePlayer = null;

    /**
     * The player to play ring when incomming call.
     */
    private static MediaPlayer incomingRingPlayer = null;

    /**
     * The player to play the waiting tone when there is a new incoming call
     * or video request during an ongoing call
     */
    static MediaPlayer waitingTonePlayer = null;

    /**
     * Created when the class loads, bound to the Looper of the loading thread; new Handler()
     * throws on a thread without one. It runs the delayed ringback, the DTMF unmute, the end-tone
     * stop and the waiting-tone stop.
     */
    static Handler handler = new Handler();

    /**
     * The delay before the call waiting tone is stopped
     */
    static int callWaitDelay = 2000;

    /**
     * The delay before the call end tone is stopped
     */
    static int toneDelay = 2500;

    /**
     * Set by receiveConferenceEntered and cleared by every termination. While it is true,
     * receiveCallSessionInvitation ends each new incoming call at once.
     */
    static boolean enteredConference = false;

    /**
     * Whether a call log is added to the database when a call ends
     */
    private static boolean callLogInsertSysDb = true;

    /**
     * Switches for playing the incoming ring and the other tones
     */
    static boolean playIncomingRing = true;
    /**
     * When false, startRingTone, startVibrate, startRingbackTone and the end tone in
     * receiveCallSessionTerminated play nothing. Note that startRingTone tests this flag, not
     * playIncomingRing.
     */
    static boolean playTone = true;

    /**
     * When false, acquireKeyguardWakeWifiLocks takes no locks and receiveCallSessionTerminated
     * releases none.
     */
    static boolean supWakeLock = true;

    /**
     * When true, the keyguard is left enabled and only the wake and Wi-Fi locks are taken; the
     * keyguard re-enable at call end is skipped as well.
     */
    static boolean wakeWithoutUnlock = false;

    /**
     * Switch for system call log.
     */
    private static boolean useSysCallLog = true;

    /**
     * Passed to ViERenderer.CreateRenderer for the local, remote, preview and conference stream
     * renderers. createAssistantVideoView always passes true instead.
     */
    private static boolean openGles = true;

    /**
     * Intent extra read by initiateAudioCallWithExtParas, with a default of 0 when missing. It is
     * added to the extension buffer as an unsigned int.
     */
    public static final String EN_CALL_AUDIO_EXTPARAS_URI_FORMAT = "com.huawei.rcs.call.uri_format";

    /**
     * The type of call quality.
     */
    public static final int QOS_QUALITY_GOOD = 0;
    /**
     * Values produced by mapScNetworkQualityToSa and sent in the QOS_REPORT broadcast. That method
     * can also return 3, which has no constant here.
     */
    public static final int QOS_QUALITY_NORMAL = 1;
    public static final int QOS_QUALITY_BAD = 2;

    /**
     * The session termination reason not available, this one is defined by SA
     */
    public static final int SESSION_TERMINATED_NOT_AVAILABLE = 1;
    
    /**
     * The session termination reason busy, this one is defined by SA
     */   
    public static final int SESSION_TERMINATED_BUSY = 2;
    
    /**
     * The session termination reason normal, this one is defined by SA
     */   
    public static final int SESSION_TERMINATED_NORMAL = 0;
    
    /**
     * Produced by mapScTerminatedCodeToSa for stack code 4. receiveCallSessionTerminated then sets
     * error code 4 instead of 1 and plays the call_failed tone.
     */
    public static final int SESSION_TERMINATED_CAMERA_FAILED = 4;
    
    public static final int CALL_EXPARA_BASE1 = 1;

    public static final int CALL_NAT_P2P = 1;   
    public static final int CALL_NAT_P2N = 2;
    public static final int CALL_NAT_N2N = 3;

    public static final int ALL_EXPARA_BASE2 = 2;   
    public static final int ALL_NAT_NULL = 0; 
    public static final int LONG_TIME_NORTP = 3; 

    /**
     * Value for setVideoPreferSize and setVideoPrefer; both pass it to the stack unchanged.
     */
    public static final int VIDEO_PREFER_SIZE_352_288 = 1;

    /**
     * Codes with SSOP names; initiateSsopCall and getSSOpNumberByType pass their int argument to
     * the stack unchanged.
     */
    public static final int SSOP_CALL_ACTIVE_CW = 0;
    public static final int SSOP_CALL_DEACTIVE_CW = 1;
    public static final int SSOP_CALL_ACTIVE_CFU = 2;
    public static final int SSOP_CALL_DEACTIVE_CFU = 3;
    public static final int SSOP_CALL_ACTIVE_CFB = 4;
    public static final int SSOP_CALL_DEACTIVE_CFB = 5;
    public static final int SSOP_CALL_ACTIVE_CFNRY = 6;
    public static final int SSOP_CALL_DEACTIVE_CFNRY = 7;
    public static final int SSOP_CALL_ACTIVE_CFNRC = 8;
    public static final int SSOP_CALL_DEACTIVE_CFNRC = 9;
    public static final int SSOP_CALL_ACTIVE_CFNL = 10;
    public static final int SSOP_CALL_DEACTIVE_CFNL = 11;
    public static final int SSOP_CALL_ACTIVE_CFNLVM = 12;
    public static final int SSOP_CALL_DEACTIVE_CFNLVM = 13;
    public static final int SSOP_CALL_ACTIVE_CLIP = 14;
    public static final int SSOP_CALL_DEACTIVE_CLIP = 15;
    public static final int SSOP_CALL_ACTIVE_CLIR = 16;
    public static final int SSOP_CALL_DEACTIVE_CLIR = 17;
    public static final int SSOP_CALL_ACTIVE_CNIR = 18;
    public static final int SSOP_CALL_DEACTIVE_CNIR = 19;
    public static final int SSOP_CALL_ACTIVE_COLP = 20;
    public static final int SSOP_CALL_DEACTIVE_COLP = 21;
    public static final int SSOP_CALL_ACTIVE_COLR = 22;
    public static final int SSOP_CALL_DEACTIVE_COLR = 23;

    public static final int VIDEO_PREFER_SIZE_4_3 = 2;

    /**
     * Values for setDisplayType, passed to SciCall.setVideoDisplayType unchanged.
     */
    public static final int VIDEO_DISPLAY_BORDER = 0;
    public static final int VIDEO_DISPLAY_CLIPPING = 1;
    public static final int VIDEO_DISPLAY_NONE = 2;

    /**
     * Walks the stack's call list by index and counts only types 0 and 1. For example, three stack
     * calls with types 0, 1 and 2 give 2. receiveCallSessionTerminated uses this count only for
     * logging.
     */
    public static long getCallSessionAmount() {
        long totalCalls = 0;
        
        long callCount = SciCall.getCallCount();
        for ( long i = 0; i < callCount; i++) {
            long callId = SciCall.getCallId(i);
            int callType = SciCall.getCallType(callId);
            // only audio (0) and video (1) calls are counted
            if ((callType == 0) || (callType == 1)) {
                totalCalls++;
            }
        }
        return totalCalls;
    }

    /**
     * Counts every stack call of any type, so a video share alone makes this true even when
     * getCallSessionAmount returns 0.
     */
    public static boolean isInRcsCall() {
        return SciCall.getCallCount() > 0 ? true : false;
    }

    public static boolean isAbleToInitAudioCall() {
        return SciCall.canAudio();
    }
    
    public static boolean isAbleToInitVideoCall() {
        return SciCall.canVideo();
    }
    
    public static boolean isAbleToHold(long sessionId) {
        return SciCall.canHold(sessionId);
    }
    
    public static boolean isAbleToUnhold(long sessionId) {
        return SciCall.canUnHold(sessionId);
    }
    
    public static boolean isAbleToAddVideo(long sessionId) {
        return SciCall.canAddVideo(sessionId);
    }

    /**
     * Same stack query as getFgCallId. Both return the stack's foreground ID, which need not be in
     * callSessionsHash.
     */
    public static long getForegroundCallSessionId() {
        return SciCall.getFgCall();
    }

    public static long getFgCallId() {
        return SciCall.getFgCall();
    }

    public static long getFgAudioCallId() {
        return SciCall.getFgAudioCall();
    }
    
    /**
     * Returns null both before any session is recorded and when the stack's foreground ID has no
     * recorded session.
     */
    public static CallSession getFgCallSession() {
        CallSession callSession = null;
        if (callSessionsHash == null) {
            LogApi.d(TAG, "CallApi getFgCallSession callSessionsHash is null");            
        } else {
            callSession = (CallSession) callSessionsHash.get(SciCall.getFgCall());
        }
        return callSession;
    }

    public static CallSession getCallSessionById(long sessionId) {
        CallSession callSession = null;
        if (callSessionsHash == null) {
            LogApi.d(TAG, "CallApi getCallSessionById callSessionsHash is null");
        } else {           
            callSession = (CallSession) callSessionsHash.get(sessionId);           
        }

        return callSession;
    }

    protected static HashMap getCallSessionHash() {
        return callSessionsHash;
    }

    /**
     * Copies the values into a new list, so callers can iterate it while sessions are added or
     * removed. If the map changes during the copy, the partial list built so far is returned.
     * Before the first record, the result is null rather than empty.
     */
    protected static List getCallSessionList() {
        List callSessionList = null;
        if (callSessionsHash == null) {
            LogApi.d(TAG, "CallApi getCallSessionList callSessionsHash is null.");
        } else {
            callSessionList = new ArrayList();
            Iterator iterator = callSessionsHash.keySet().iterator();
            try {
                while (iterator.hasNext()) {
                    callSessionList.add(callSessionsHash.get(iterator.next()));
                }
            } catch (ConcurrentModificationException e) {
                e.getStackTrace();
                LogApi.d(TAG, "CallApi getCallSessionList ConcurrentModificationException happened.");
            }
        }
        return callSessionList;
    }

    public static boolean isEnteredConference() {
        return enteredConference;
    }

    /**
     * The runnable which is used to play ringbacktone to notify when ring delay
     * occured.
     */
    static Runnable ringDelayRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs only if the peer has not alerted and the call has not ended within the stack's
            // local ring delay. The ringback it starts loops until stopRingbackTone.
            LogApi.d(TAG, "CallApi Ring Delay occured in call rcs.");
            _CallApi.startRingbackTone();
        }
    };

    // Callback to notify call received event and other events
    private static SciCallCb.Callback callCallback = new SciCallCb.Callback() {

        public void callOutgoing(long dwCallId) {
            receiveCallSessionOutgoing(dwCallId);
        }

        public void callAlerted(long dwCallId, boolean bWithEarlyMedia, boolean bVideo) {
            receiveCallSessionAlerted(dwCallId, bWithEarlyMedia, bVideo);
        }

        public void callIncoming(long dwCallId, boolean bVideo, boolean bConference, boolean bWithSDP,
                String pcDisplayName, String pcUri, String pcNumber, String pcFeatureCapsUri,
                String pcReferredByUri) {
            receiveCallSessionInvitation(dwCallId, bVideo, bConference, bWithSDP, pcDisplayName, pcUri,
                    pcNumber, pcFeatureCapsUri, pcReferredByUri);
        }

        public void callConnected(long dwCallId, boolean bVideo, String pcFeatureCapsUri) {
            receiveCallSessionAccepted(dwCallId, bVideo, pcFeatureCapsUri);
        }

        public void callTermed(long dwCallId, long dwStatCode, long dwSipCause, long dwSipStatusCode,
                long dwQ850Cause, String pcWarningText, String pcReasonText) {
            // The stack status is mapped first, so receiveCallSessionTerminated compares and picks
            // tones on the mapped code (0, 1, 2 or 4), never the raw one.
            receiveCallSessionTerminated(dwCallId, mapScTerminatedCodeToSa(dwStatCode), dwSipCause,
                    dwSipStatusCode, dwQ850Cause, pcWarningText, pcReasonText);
        }

        public void callHoldResult(long dwCallId, long dwStatCode) {
            // The stack's 0 stays 0 (success) and any other code becomes 1, which the hold handler
            // treats as failure.
            receiveCallSessionHoldResult(dwCallId, mapScResultCodeToSa(dwStatCode));
        }

        public void callUnholdResult(long dwCallId, long dwStatCode) {
            receiveCallSessionUnholdResult(dwCallId, mapScResultCodeToSa(dwStatCode));
        }

        public void callHeld(long dwCallId) {
            receiveCallSessionHeld(dwCallId);
        }

        public void callUnheld(long dwCallId) {
            receiveCallSessionUnheld(dwCallId);
        }

        public void callHoldOperateResult(long dwCallId, long dwStatCode) {
            receiveCallHoldOperateResult(dwCallId, dwStatCode);
        }

        public void callUnholdOperateResult(long dwCallId, long dwStatCode) {
            receiveCallUnholdOperateResult(dwCallId, dwStatCode);
        }

        public void callNetQuality(long dwCallId, long dwQuality) {
            // The quality is translated and then forced to QOS_QUALITY_BAD whenever IMS is
            // disconnected, before it reaches the broadcast.
            receiveNetworkQualityNotification(dwCallId, mapScNetworkQualityToSa(dwQuality));
        }

        public void callConfEntered(long dwCallId) {
            receiveConferenceEntered(dwCallId);
        }

        public void callVideoArrived(long dwCallId, long dwPayloadType) {
            receiveVideoArrived(dwCallId, dwPayloadType);
        }

        public void callFirstFrameArrived(long dwCallId) {
            receiveFirstFrameArrived(dwCallId);
        }

        public void callAddVideoReq(long dwCallId) {
            receiveAddingVideoInvitation(dwCallId);
        }

        public void callAddVideoAccepted(long dwCallId) {
            receiveAddingVideoAccepted(dwCallId);
        }

        public void callAddVideoRejected(long dwCallId) {
            receiveAddingVideoRejected(dwCallId);
        }

        public void callAddVideoCanceled(long dwCallId) {
            receiveAddingVideoCanceled(dwCallId);
        }

        public void callVideoRemoved(long dwCallId) {
            receiveVideoRemoved(dwCallId);
        }

        public void callForwarded(long dwCallId) {
            receiveForwarded(dwCallId);
        }

        public void callCameraSwitched(long dwCallId) {
            receiveCallCameraSwitched(dwCallId);
        }

        public void callVideoStarted(long dwCallId) {
            receiveCallVideoStarted(dwCallId);
        }

        public void callCameraStarted(long dwCallId) {
            receiveCallCameraStarted(dwCallId);
        }

        // Carries no call ID, so the AUDIO_DELAY broadcast has no session extra.
        public void callAudioDelay(int iAudioDelay) {
            sendAudioDelayBroadcast(iAudioDelay);
        }

        public void callMediaError(int iErrCode, int iMediaType, int iErrorType) {
            sendMediaErrorBroadcast(iErrCode, iMediaType, iErrorType);
        }

        public void callDtmfEventReport(long dwCallId, int iDtmfType) {
            receiveCallDtmfEventReport(dwCallId, iDtmfType);
        }

        public void callVideoNetStatusChange(long dwCallId, int iNetStatus, int iSessionType) {
            receiveVideoNetStatusChange(dwCallId, iNetStatus, iSessionType);
        }

        public void callVideoResolutionChange(long dwCallId, int iVideoType, int iWidth, int iHeight) {
            receiveResolutionChange(dwCallId, iVideoType, iWidth, iHeight);
        }

        public void callVideoEncodeResolutionChange(long dwCallId, int iVideoType, int iWidth, int iHeight,
                boolean bRestartCamera) {
            receiveEncodeResolutionChange(dwCallId, iVideoType, iWidth, iHeight, bRestartCamera);
        }

        public void callSipInfo(long dwCallId, int iBodyType, int iMinorType, String pcBody) {
            receiveCallSipInfo(dwCallId, iBodyType, iMinorType, pcBody);
        }

        public void callDiagnosesReport(long dwCallId, int iDiagnosesResult, int iDiagnosesSrc) {
            receiveCallDiagnosesReport(dwCallId, iDiagnosesResult, iDiagnosesSrc);
        }

        public void callAssistStatusChange(long dwCallId, long dwStatus) {
            receiveAssistantStatusChange(dwCallId, dwStatus);
        }

        public void callAssistErrorStatusChange(long dwCallId, long dwStatus) {
            receiveAssistantErrorStatusChange(dwCallId, dwStatus);
        }

        public void callAssistVideoAddReq(long dwCallId) {
            receiveAssistantVideoAddReq(dwCallId);
        }

        public void callAssistVideoRmvReq(long dwCallId) {
            receiveAssistantVideoRmvReq(dwCallId);
        }

        public void callStopPictureDisplayFinish(long dwCallId) {
            receiveStopPictureDisplayFinish(dwCallId);
        }

        public void callTransferResult(long dwCallId, long dwStatCode) {
            receiveCallTransferResult(dwCallId, dwStatCode);
        }

        public void callTransferTermed(long dwCallId, long dwSipRet) {
            receiveCallTransferTermed(dwCallId, dwSipRet);
        }
    };

    // Callback to notify call log events
    private static SciCallLogCb.Callback callLogCallback = new SciCallLogCb.Callback() {
        public void callLogMissCall(String pcCaller, long dwTime) {
            sendMissCallBroadcast(pcCaller, dwTime);
        }
    };

    // Callback to notify video share events
    private static SciVshrCb.Callback vshrCallback = new SciVshrCb.Callback() {

        public void vshrIncoming(long dwCallId, String pcDisplayName, String pcNumber,
                String pcFeatureCapsUri, String pcReferredByUri) {
            receiveVideoSharingInvitation(dwCallId, pcDisplayName, pcNumber, pcFeatureCapsUri,
                    pcReferredByUri);
        }

        public void vshrRequest(long dwCallId, String pcDisplayName, String pcNumber,
                String pcFeatureCapsUri, String pcReferredByUri) {
            receiveVideoSharingRequest(dwCallId, pcDisplayName, pcNumber, pcFeatureCapsUri,
                    pcReferredByUri);
        }

        public void vshrAlerted(long dwCallId, boolean bWithEarlyMedia) {
            receiveVideoSharingAlerted(dwCallId, bWithEarlyMedia);
        }

        public void vshrConnected(long dwCallId, String pcFeatureCapsUri) {
            receiveVideoSharingAccepted(dwCallId, pcFeatureCapsUri);
        }

        public void vshrTermed(long dwCallId, long dwStatCode, long dwSipStatusCode) {
            receiveVideoSharingTerminated(dwCallId, dwStatCode, dwSipStatusCode);
        }
    };

    /**
     * The initiateApi method initialize resources and parameters needed by
     * other API
     * 
     * @param context Context of application the app using this API
     * @return No return value
     */

    public static void init(Context context) {
        // Alias of initiateApi; the same single-initialisation rules apply.
        initiateApi(context);
    }

    /**
     * Initialisation order matters. Provider authorities come first; then the context and
     * AudioManager are stored; then the call-log manager and stack start, the callbacks are
     * registered and media initialises; then system info is pushed; then both receivers are
     * registered. A later call registers the receivers again.
     */
    public static void initiateApi(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getApplicationContext().getPackageName(),
                    PackageManager.GET_PROVIDERS);

            ProviderInfo[] providers = packageInfo.providers;

            // Provider class names are matched case-insensitively against this package's declared
            // providers, so each provider gets the authority from the manifest. A missing package
            // name only logs, and initialisation goes on.
            if (providers != null) {
                for (ProviderInfo provider : providers) {
                    if (RichAddressBookProvider.class.getName()
                            .equalsIgnoreCase(provider.name))
                        RichAddressBookProvider.setAuthority(provider.authority);
                    else if (CallLogsProvider.class.getName().equalsIgnoreCase(provider.name))
                        CallLogsProvider.setAuthority(provider.authority);
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            LogApi.d(TAG, "setProviderAuth: failed to setProviderAuth, error message"
                    + e.getMessage());
        }

        appContext = context;
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);

        CallLogManager.init(appContext);

        // A nonzero stack result is only logged. The callbacks below are still registered and the
        // method does not report the failure.
        if (0 != SciCall.initial()) {
            LogApi.e(TAG, "CallApi initiateApi: Call API initiate failed");
        }

        SciCallCb.setCallback(callCallback);
        SciCallLogCb.setCallback(callLogCallback);
        SciVshrCb.setCallback(vshrCallback);
        MediaApi.init(context);

        // screen size as (long side, short side)
        int resolution[] = new int[2];
        WindowManager wm = (WindowManager) appContext
                .getSystemService(Context.WINDOW_SERVICE);
        // The screen size is normalised to (long side, short side). For example, a portrait 1080
        // by 1920 display reads height 1920 and width 1080, the swap makes width 1920, and the
        // stack gets 1920 and 1080.
        int height = wm.getDefaultDisplay().getHeight();
        int width = wm.getDefaultDisplay().getWidth();
        if (height > width) {
            int tmp = height;
            height = width;
            width = tmp;
        }
        resolution[0] = width;
        resolution[1] = height;
        // getKernelAmount and getCpuFrequency each start a shell process and read its first line,
        // so this call blocks on two subprocesses during initialisation.
        SciCall.setSystemInfo(getKernelAmount(), getCpuFrequency(),
                resolution[0], resolution[1]);

        // Register call state broadcast to handle CS Call
        callStateReceiver = new CallStateReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        appContext.registerReceiver(callStateReceiver, intentFilter);

        // Register missed call broadcast
        appContext.registerReceiver(missCallReceiver, new IntentFilter(
                "com.huawei.rcs.messaging.MESSAGE_MISSCALL_RECEIVED"));
        LogApi.d(TAG, "CallApi initiateApi: Call API is initiated");
    }


    /**
     * The closeApi method is used to close the Call api
     * 
     * @return no return
     */

    public static void closeApi() {
        // Must follow exactly one initiateApi. Context.unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so a second closeApi
        // fails on the first unregister.
        Audio.onDestroy();

        appContext.unregisterReceiver(callStateReceiver);
        callStateReceiver = null;
        appContext.unregisterReceiver(missCallReceiver);
    }

    /**
     * This is the receiver class which is used to receive missed call message
     */
    private static BroadcastReceiver missCallReceiver = new BroadcastReceiver() {
        // The caller extra may be missing, in which case null is forwarded as the caller.
        public void onReceive(Context context, Intent intent) {
            String callerInfo = intent.getStringExtra("caller");
            LogApi.d(TAG, "CallApi missCallReceiver: missed call message received");
            sendMissCallBroadcast(callerInfo, System.currentTimeMillis());
        }
    };

    /**
     * The methods from here through startMediaPlay pass straight to SciMedia and return its codes
     * unchanged; no state in this class is touched.
     */
    public static int setSpkVol(int volnum){
    	return SciMedia.setSpkVol(volnum);
    }
    
    public static int getSpkVol(){
    	return SciMedia.getSpkVol();
    }
    
    public static int setVisible(int display, boolean bView){
    	return SciMedia.setVisible(display, bView);
    }
    
    public static int getMicLevel(){
    	return SciMedia.getMicLevel();
    }
    
    public static int getMaxVideoLevelFormCamera(){
    	return SciMedia.getVideoLevel();
    }
    
    public static int getSpeaker(){
    	return SciMedia.getSpkPos();
    }
    
    public static int getCamera(){
    	return SciMedia.getCamPos();
    }
    
    public static int getCameraCount(){
    	return SciMedia.getCameraCount();
    }
    
    public static int getSpkLevel(){
    	return SciMedia.getSpkLevel();
    }
    
    public static int getCameraRotate(){
    	return SciMedia.getCameraRotate();
    }

    /**
     * Both this method and getCameraRotateById make the same stack call.
     */
    public static int getCameraRotateByCameraId(int cameraId) {
        return SciMedia.getCameraRotateByID(cameraId);
    }

    public static int getCameraRotateById(int cameraId) {
        return SciMedia.getCameraRotateByID(cameraId);
    }
    
    public static int openLocalView(){
    	return SciMedia.openLocalView();
    }
    
    public static void switchSpeaker(){
    	SciMedia.switchSpk();
    }
    
    public static void switchSpeakerTo(int spkPos){
    	SciMedia.switchSpkToX(spkPos);
    }
    
    public static void switchCamera(){
    	SciMedia.switchCam();
    }
    
    public static void switchCameraTo(int camPos){
    	SciMedia.switchCamTo(camPos);
    }
    
    public static int closeLocalView(){
    	return SciMedia.closeLocalView();
    }
    
    public static int stopMediaPlay(){
        return SciMedia.mediaPlayPttStop();
    }
    
    public static int stopMediaRecMic(){
        return SciMedia.mediaRecMicStop();
    }
    
    public static int startMediaRecMic(String localPath, String serverPath){
    	return SciMedia.mediaRecMicStart(localPath, serverPath);
    }
    
    public static int startMediaPlay(String localPath){
    	return SciMedia.mediaPlayPttStart(localPath);
    }
    
    public static void prepareVideo(long sessionId) {
        // The session ID is narrowed to int before it is passed, so IDs above Integer.MAX_VALUE
        // would not reach the stack unchanged.
        SciCall.prepareVideo((int)sessionId, 0);
    }

    public static CallSession initiateAudioCall(String contact) {
        // The attempt counters are logged before the ability check, so refused and failed attempts
        // are counted too.
        SciUplog.logStatic("Ca_ACa", "AudioCall_SendCount", "SA_SuccessRate", false);
        SciUplog.logStatic("Ca_ACa", "AudioCall_SendCount", "SA_SuccessRate_AutoTest", true);

        // The session starts with INVALID_ID. A contact containing ':' is also stored as the peer
        // URI.
        CallSession callSession = createCallSession(contact, 0, 2, false);

        // A refused session is returned unrecorded, carrying the check's error code: 3 when a CS
        // call exists, 2 when not logged in. Callers must read that code because the method never
        // returns null.
        if ( SUCCESSFUL == checkInitiateCallAbility(callSession)) {
            long[] sessionId = new long[1];
            if (SUCCESSFUL == SciCall.audio(contact, 0, sessionId)) {
                
                /* Set Call Status and start media */
                LogApi.d(TAG, "initiateAudioCall isAdaptedPhone:" + isAdaptedPhone()+ " current device" + Build.MODEL);
                // The delayed ringback is scheduled only after the stack accepted the call. The
                // alert or termination handlers cancel it.
                scheduleRingDelay();

                // no running call before make this audio call, do some work
                if (1 == SciCall.getCallCount()) {
                    // start to acquire lock
                    acquireKeyguardWakeWifiLocks();
                    // config audio route
                    configureAudioRoute(false);
                }
                // The real ID must be set before recording, because the map is keyed by it. Events
                // for this call look the session up by this ID.
                callSession.setSessionId(sessionId[0]);
                recordCallSession(callSession);
            } else {
                LogApi.d(TAG, "CallApi initiateAudioCall: initiate audio call failed");
                callSession.setErrCode(1);
            }
        }
        return callSession;
    }

    /**
     * Starts a supplementary-service call to the number the stack returns for ssopType. Unlike the
     * audio initiators, the route and locks are set up whatever other calls exist. A stack refusal
     * gives error code 1.
     */
    public static CallSession initiateSsopCall(int ssopType, String contact) {
        // The session's peer is the stack's number for ssopType, while the stack call itself uses
        // contact. Broadcasts and call logs therefore show the service number, not contact.
        String ussdCode = SciCall.getSSOpNumber(ssopType);
        
        LogApi.d(TAG, "CallApi initiateSsopCall: ssopType " + ssopType +", contact" + ussdCode);
        
        CallSession callSession = createCallSession(ussdCode, 0, 2, false);

        if ( SUCCESSFUL == checkInitiateCallAbility(callSession)) {

            long[] sessionId = new long[1];
            
            if (SUCCESSFUL == SciCall.SSOp(ssopType, contact, 0, sessionId)) {
                configureAudioRoute(false);
                acquireKeyguardWakeWifiLocks();
                callSession.setSessionId(sessionId[0]);
                recordCallSession(callSession);
            } else {
                LogApi.d(TAG, "CallApi initiateSsopCall: initiate ssop call failed");
                callSession.setErrCode(1);
            }
        }

        return callSession;
    }

    /**
     * The number is rewritten by the stack from peerInfo, specCode and adjustType; it then follows
     * the plain audio path with all of its checks.
     */
    public static CallSession initiateAudioCallForSpecAdjust(String peerInfo, String specCode,
            long adjustType) {
        String contact = SciCall.callAdjustNum(peerInfo, specCode, adjustType);
        LogApi.d(TAG, "initiateAudioCallForSpecAdjust adjustNum:" + contact);

        return initiateAudioCall(contact);
    }
    
    /**
     * The extension buffer is created before the ability check. It is deleted on every later path:
     * after stack success, after a stack failure, and when the check refuses.
     */
    public static CallSession initiateAudioCallWithExtParas(String contact, Intent intent) {

        SciUplog.logStatic("Ca_ACa", "AudioCall_SendCount", "SA_SuccessRate", false);
        SciUplog.logStatic("Ca_ACa", "AudioCall_SendCount", "SA_SuccessRate_AutoTest", true);

        CallSession callSession = createCallSession(contact, 0, 2, false);

        long extParaId = SciXBuffer.XBufCreate("mExtParasBufID");
        int uriFormat = 0;
        // A null intent leaves the URI format at 0, and the call still proceeds.
        if (null != intent) {
            uriFormat = intent.getIntExtra(EN_CALL_AUDIO_EXTPARAS_URI_FORMAT, 0);
        }
        SciXBuffer.XBufAddUInt(extParaId, 4, uriFormat);
        LogApi.d(TAG, "CallApi initiateAudioCallWithExtParas: Initiate an audio call session with "
                + contact + ", uri format " + uriFormat);
        if ( SUCCESSFUL == checkInitiateCallAbility(callSession)) {
            long[] sessionId = new long[1];
            if (SUCCESSFUL == SciCall.audioWithExtParas(contact, 0, sessionId, extParaId)) {

                SciXBuffer.XBufDelete(extParaId);
                /* Set Call Status and start media */
                LogApi.d(TAG, "initiateAudioCallWithExtParas isAdaptedPhone:" + isAdaptedPhone()
                        + " current device" + Build.MODEL);
                scheduleRingDelay();

                // no running call before make this audio call, do some work
                if (1 == SciCall.getCallCount()) {
                    // start to acquire lock
                    acquireKeyguardWakeWifiLocks();
                    // config audio route
                    configureAudioRoute(false);
                }
                callSession.setSessionId(sessionId[0]);
                recordCallSession(callSession);
            } else {
                LogApi.d(TAG, "CallApi initiateAudioCallWithExtParas: initiate audio call failed");
                callSession.setErrCode(1);
                SciXBuffer.XBufDelete(extParaId);
            }
        } else {
            SciXBuffer.XBufDelete(extParaId);
        }

        return callSession;
    }

    /**
     * Identical to initiateVideoCallX. Both pass zeros for the extra arguments, which
     * initiateVideoCallInternal does not use.
     */
    public static CallSession initiateVideoCall(String contact) {
        return initiateVideoCallInternal(contact, 0, 0, 0, 0,
                0, 0, 0, 0);
    }
    
    /**
     * The initiateVideoCallX method initiates a video call session with the
     * given contact
     * 
     * @param contact The contact informations
     * @return An initiated CallSession which manages the call.
     */
    public static CallSession initiateVideoCallX(String contact) {
        return initiateVideoCallInternal(contact, 0, 0, 0, 0,
                0, 0, 0, 0);
    }  

    /**
     * The contact is rewritten by the stack, then the plain video path runs with its checks.
     */
    public static CallSession initiateVideoCallForSpecAdjust(String peerInfo, String specCode,
            long adjustType) {
        String contact = SciCall.callAdjustNum(peerInfo, specCode, adjustType);
        LogApi.d(TAG, "initiateVideoCallForSpecAdjust adjustNum:" + contact);

        return initiateVideoCallX(contact);
    }

    public static CallSession initiateVideoCallWithExtParas(String contact, Intent intent) {
        SciUplog.logStatic("Ca_VCa", "VideoCall_SendCount", "SA_SuccessRate", false);
        SciUplog.logStatic("Ca_VCa", "VideoCall_SendCount", "SA_SuccessRate_AutoTest", true);

        CallSession callSession = createCallSession(contact, 1, 5, false);
        
        // A null intent returns error code 1 before the ability check and before any buffer
        // exists, but after the attempt counters were logged.
        if (null == intent) {
            LogApi.d(TAG, "CallApi initiateVideoCallWithExtParas: extParas null");
            callSession.setErrCode(1);
            return callSession;
        } 

        // Missing extras give null addresses and port 0. They are written to the buffer as they
        // are, together with the nurse flag.
        String audioIp = intent.getStringExtra("com.huawei.rcs.call.audio_local_ip");
        int audioPort = intent.getIntExtra("com.huawei.rcs.call.audio_local_port", 0);
        String videoIp = intent.getStringExtra("com.huawei.rcs.call.video_local_ip");
        int videoPort = intent.getIntExtra("com.huawei.rcs.call.video_local_port", 0);
        
        int nurse = intent.getIntExtra("com.huawei.rcs.call.nurse", 0);

        long extParaId = SciXBuffer.XBufCreate("mExtParasBufID");

        SciXBuffer.XBufAddStr(extParaId, 0, audioIp);
        SciXBuffer.XBufAddUInt(extParaId, 1, audioPort);
        SciXBuffer.XBufAddStr(extParaId, 2, videoIp);
        SciXBuffer.XBufAddUInt(extParaId, 3, videoPort);
        SciXBuffer.XBufAddInt(extParaId, 8, nurse);
        if (SUCCESSFUL == checkInitiateCallAbility(callSession)) {
            long[] sessionId = new long[1];
            if (SUCCESSFUL == SciCall.videoWithExtParas(contact, 0, sessionId, extParaId)) {
                SciXBuffer.XBufDelete(extParaId);
                /* Set Call Status and start media */
                LogApi.d(TAG, "initiateVideoCallWithExtParas isAdaptedPhone:" + isAdaptedPhone()
                        + "current device " + Build.MODEL);
                scheduleRingDelay();

                // Unlike the audio initiators, every video call sets the route and locks whatever
                // the call count. The speaker is chosen unless Bluetooth or a wired headset is
                // present.
                configureAudioRoute(true);

                acquireKeyguardWakeWifiLocks();

                callSession.setSessionId(sessionId[0]);
                recordCallSession(callSession);
            } else {
                LogApi.d(TAG, "CallApi initiateVideoCallWithExtParas: initiate video call failed");
                callSession.setErrCode(1);
                SciXBuffer.XBufDelete(extParaId);
            }
        } else {
            SciXBuffer.XBufDelete(extParaId);
        }
     
        return callSession;
    }

    /**
     * Skips the ability check, ring delay, audio route and locks. Only the stack result decides
     * success, and on success the origin type becomes 5 while the type stays 2.
     */
    public static CallSession initiateVideoShareReq(String contact) {
        CallSession callSession = createCallSession(contact, 2, 8, false);

        VIDEO_WIN videoShareWin = new VIDEO_WIN();
        videoShareWin.stRect = new RECT();
        videoShareWin.stRect.dwX = 0;
        videoShareWin.stRect.dwY = 0;
        videoShareWin.stRect.dwHeight = 0;
        videoShareWin.stRect.dwWidth = 0;

        long[] sessionId = new long[1];
        if (0 == SciCall.videoShareReq(contact, 0, videoShareWin, sessionId)) {
            callSession.setSessionId(sessionId[0]);
            callSession.setOriginType(5);
            callSession.setType(2);
            recordCallSession(callSession);

        } else {
            LogApi.d(TAG, "CallApi initiateVideoShareReq: initiate video share failed");
            callSession.setErrCode(1);
        }
        return callSession;

    }

    /**
     * The initiateVideoShare method initiates an video share session with
     * given contact
     * 
     * @param contact The contact informations
     * @return An initiated CallSession which manages the call.
     */

    public static CallSession initiateVideoShare(String contact) {
        // Same flow as initiateVideoShareReq, but the origin type set after success matches the
        // creation value of 8.
        CallSession callSession = createCallSession(contact, 2, 8, false); 

        VIDEO_WIN videoShareWin = new VIDEO_WIN();
        videoShareWin.stRect = new RECT();
        videoShareWin.stRect.dwX = 0;
        videoShareWin.stRect.dwY = 0;
        videoShareWin.stRect.dwHeight = 0;
        videoShareWin.stRect.dwWidth = 0;

        long[] sessionId = new long[1];
        if (0 == SciCall.videoShare(contact, 0, videoShareWin, sessionId)) {
            
            callSession.setSessionId(sessionId[0]);
            callSession.setOriginType(8);
            callSession.setType(2);
            recordCallSession(callSession);
            
        } else {
            LogApi.d(TAG, "CallApi initiateVideoShare: initiate video share failed");
            callSession.setErrCode(1);
        }

        return callSession;

    }

    /**
     * The same flow as initiateAudioCall, with the conference flag set on the session and the
     * route and locks applied only when this is the sole call.
     */
    protected static CallSession quickJoinAudioConf(String contact, String confId, String password) {
        LogApi.d(TAG, "CallApi quickJoinAudioConf: Initiate an audio conference session with " + contact);
        CallSession callSession = createCallSession(contact, 0, 2, true);
        if (SUCCESSFUL == checkInitiateCallAbility(callSession)) {
            long[] sessionId = new long[1];
            if (SUCCESSFUL == SciCall.quickAudioConf(contact, confId, password, 0, sessionId)) {
                scheduleRingDelay();
                if (1 == SciCall.getCallCount()) {
                    acquireKeyguardWakeWifiLocks();
                    configureAudioRoute(false);
                }
                callSession.setSessionId(sessionId[0]);
                recordCallSession(callSession);
            } else {
                LogApi.d(TAG, "CallApi quickJoinAudioConf: initiate audio conference failed");
                callSession.setErrCode(1);
            }
        }
        return callSession;
    }

    /**
     * extParam goes to the stack unchanged. As with other video calls, the route and locks are
     * applied whatever the call count.
     */
    protected static CallSession quickJoinVideoConf(String contact, String confId, String password,
            long extParam) {
        LogApi.d(TAG, "CallApi quickJoinVideoConf: Initiate an video conference session with " + contact);
        CallSession callSession = createCallSession(contact, 1, 5, true);
        if (SUCCESSFUL == checkInitiateCallAbility(callSession)) {
            long[] sessionId = new long[1];
            if (SUCCESSFUL == SciCall.quickVideoConf(contact, confId, password, 0, sessionId, extParam)) {
                scheduleRingDelay();
                configureAudioRoute(true);
                acquireKeyguardWakeWifiLocks();
                callSession.setSessionId(sessionId[0]);
                recordCallSession(callSession);
            } else {
                LogApi.d(TAG, "CallApi quickJoinVideoConf: initiate video conference failed");
                callSession.setErrCode(1);
            }
        }
        return callSession;
    }

    protected static CallSession callAudioConf(String contact, String confId, String password) {
        LogApi.d(TAG, "CallApi quickJoinAudioConf: Initiate an audio conference session with " + contact);
        CallSession callSession = createCallSession(contact, 0, 2, true);
        if (SUCCESSFUL == checkInitiateCallAbility(callSession)) {
            long[] sessionId = new long[1];
            // The stack takes the password as its last argument here, unlike quickAudioConf.
            if (SUCCESSFUL == SciCall.callAudioConf(contact, confId, 0, sessionId, password)) {
                scheduleRingDelay();
                if (1 == SciCall.getCallCount()) {
                    acquireKeyguardWakeWifiLocks();
                    configureAudioRoute(false);
                }
                callSession.setSessionId(sessionId[0]);
                recordCallSession(callSession);
            } else {
                LogApi.d(TAG, "CallApi quickJoinAudioConf: initiate audio conference failed");
                callSession.setErrCode(1);
            }
        }
        return callSession;
    }

    protected static CallSession callVideoConf(String contact, String confId, String password) {
        LogApi.d(TAG, "CallApi quickJoinVideoConf: Initiate an video conference session with " + contact);
        CallSession callSession = createCallSession(contact, 1, 5, true);
        if (SUCCESSFUL == checkInitiateCallAbility(callSession)) {
            long[] sessionId = new long[1];
            if (SUCCESSFUL == SciCall.callVideoConf(contact, confId, 0, sessionId, password)) {
                scheduleRingDelay();
                configureAudioRoute(true);
                acquireKeyguardWakeWifiLocks();
                callSession.setSessionId(sessionId[0]);
                recordCallSession(callSession);
            } else {
                LogApi.d(TAG, "CallApi quickJoinVideoConf: initiate video conference failed");
                callSession.setErrCode(1);
            }
        }
        return callSession;
    }

    /**
     * Fills a meeting buffer, starts the conference, and deletes the buffer after the stack call
     * whatever its result. Two paths return null instead of a session: a buffer that could not be
     * created, and a null attendee. Callers must handle null as well as an error code.
     */
    protected static CallSession callAudioInstantConf(String contact, MeetingParams params) {
        LogApi.d(TAG, "CallApi callAudioInstantConf: Initiate an audio conference session with " + contact);
        CallSession callSession = createCallSession(contact, 0, 2, true);
        if (SUCCESSFUL == checkInitiateCallAbility(callSession)) {
            long bufId = SciXBuffer.XBufCreate("meetingParams");
            if (0 == bufId) {
                LogApi.e("MeetingApi", "callAudioInstantConf SciXBuffer.XBufCreate failed!");
                return null;
            }
            SciXBuffer.XBufAddStr(bufId, 0, params.getStartTime());
            SciXBuffer.XBufAddInt(bufId, 1, params.getTimeZone());
            SciXBuffer.XBufAddLong(bufId, 2, params.getLength());
            SciXBuffer.XBufAddInt(bufId, 3, params.getSize());
            SciXBuffer.XBufAddStr(bufId, 4, params.getSubject());
            SciXBuffer.XBufAddInt(bufId, 5, params.getMediaType());
            SciXBuffer.XBufAddStr(bufId, 6, params.getLanguage());
            // The user type is always the fixed string MOBILE here, whereas the video variant
            // takes it from params.
            SciXBuffer.XBufAddStr(bufId, 10, "MOBILE");
            SciXBuffer.XBufAddStr(bufId, 15, params.getScheduleName());
            SciXBuffer.XBufAddBool(bufId, 8, params.isAutoInvite());
            SciXBuffer.XBufAddBool(bufId, 9, params.isAllowRecord());
            SciXBuffer.XBufAddInt(bufId, 7, params.getEncryptMode());
            SciXBuffer.XBufAddBool(bufId, 11, params.isAutoProlong());
            SciXBuffer.XBufAddBool(bufId, 12, params.isAutoRecord());
            SciXBuffer.XBufAddBool(bufId, 13, params.isWaitChairman());
            SciXBuffer.XBufAddBool(bufId, 14, params.isCycleType());
            // The attendee count is written first. Each attendee then appends the same keys again,
            // so the groups sit in the buffer in list order. An empty field is sent as a single
            // blank.
            List attendeeList = params.getAttendeeList();
            if (attendeeList != null) {
                int size = attendeeList.size();
                SciXBuffer.XBufAddInt(bufId, 58, size);
                for (int i = 0; i < size; i++) {
                    MeetingAttendee attendee = (MeetingAttendee) attendeeList.get(i);
                    // A null attendee deletes the buffer and returns null; the session created
                    // above is discarded without being recorded.
                    if (attendee == null) {
                        LogApi.e("MeetingApi", "MeetingApi callAudioInstantConf : the %d attendee is null." + i);
                        SciXBuffer.XBufDelete(bufId);
                        return null;
                    }
                    addXBufStr(bufId, 50, attendee.getName());
                    addXBufStr(bufId, 51, attendee.getNumber());
                    addXBufStr(bufId, 52, attendee.getLeftNumber());
                    addXBufStr(bufId, 53, attendee.getRightNumber());
                    addXBufStr(bufId, 54, attendee.getSmsNumber());
                    addXBufStr(bufId, 55, attendee.getEmail());
                    addXBufStr(bufId, 57, attendee.getAccountId());
                    SciXBuffer.XBufAddInt(bufId, 56, attendee.getRole());
                }
            }
            long[] sessionId = new long[1];
            if (SUCCESSFUL == SciCall.callAudioInstantConf(contact, 0, bufId, sessionId)) {
                scheduleRingDelay();
                if (1 == SciCall.getCallCount()) {
                    acquireKeyguardWakeWifiLocks();
                    configureAudioRoute(false);
                }
                callSession.setSessionId(sessionId[0]);
                recordCallSession(callSession);
            } else {
                LogApi.d(TAG, "CallApi callAudioInstantConf: initiate audio conference failed");
                callSession.setErrCode(1);
            }
            SciXBuffer.XBufDelete(bufId);
        }
        return callSession;
    }

    /**
     * Same buffer flow as callAudioInstantConf. It additionally carries image type and switch mode
     * and omits the attendees' left and right numbers.
     */
    protected static CallSession callVideoInstantConf(String contact, MeetingParams params) {
        LogApi.d(TAG, "CallApi quickJoinVideoConf: Initiate an video conference session with " + contact);
        CallSession callSession = createCallSession(contact, 1, 5, true);
        if (SUCCESSFUL == checkInitiateCallAbility(callSession)) {
            long bufId = SciXBuffer.XBufCreate("meetingParams");
            if (0 == bufId) {
                LogApi.e("MeetingApi", "callAudioInstantConf SciXBuffer.XBufCreate failed!");
                return null;
            }
            SciXBuffer.XBufAddStr(bufId, 0, params.getStartTime());
            SciXBuffer.XBufAddInt(bufId, 1, params.getTimeZone());
            SciXBuffer.XBufAddLong(bufId, 2, params.getLength());
            SciXBuffer.XBufAddInt(bufId, 3, params.getSize());
            SciXBuffer.XBufAddStr(bufId, 4, params.getSubject());
            SciXBuffer.XBufAddInt(bufId, 5, params.getMediaType());
            SciXBuffer.XBufAddStr(bufId, 6, params.getLanguage());
            SciXBuffer.XBufAddStr(bufId, 10, params.getUserType());
            SciXBuffer.XBufAddStr(bufId, 15, params.getScheduleName());
            SciXBuffer.XBufAddBool(bufId, 8, params.isAutoInvite());
            SciXBuffer.XBufAddBool(bufId, 9, params.isAllowRecord());
            SciXBuffer.XBufAddInt(bufId, 5, params.getMediaType());
            SciXBuffer.XBufAddInt(bufId, 7, params.getEncryptMode());
            SciXBuffer.XBufAddInt(bufId, 16, params.getImageType());
            SciXBuffer.XBufAddInt(bufId, 17, params.getSwitchMode());
            List attendeeList = params.getAttendeeList();
            if (attendeeList != null) {
                int size = attendeeList.size();
                SciXBuffer.XBufAddInt(bufId, 58, size);
                for (int i = 0; i < size; i++) {
                    MeetingAttendee attendee = (MeetingAttendee) attendeeList.get(i);
                    if (attendee == null) {
                        LogApi.e("MeetingApi", "MeetingApi callVideoInstantConf : the %d attendee is null." + i);
                        SciXBuffer.XBufDelete(bufId);
                        return null;
                    }
                    addXBufStr(bufId, 50, attendee.getName());
                    addXBufStr(bufId, 51, attendee.getNumber());
                    addXBufStr(bufId, 54, attendee.getSmsNumber());
                    addXBufStr(bufId, 55, attendee.getEmail());
                    addXBufStr(bufId, 57, attendee.getAccountId());
                    SciXBuffer.XBufAddInt(bufId, 56, attendee.getRole());
                }
            }
            LogApi.d(TAG, "CallApi quickJoinVideoConf: xBufId is " + bufId);
            long[] sessionId = new long[1];
            if (SUCCESSFUL == SciCall.callVideoInstantConf(contact, 0, bufId, sessionId)) {
                scheduleRingDelay();
                configureAudioRoute(true);
                acquireKeyguardWakeWifiLocks();
                callSession.setSessionId(sessionId[0]);
                recordCallSession(callSession);
            } else {
                LogApi.d(TAG, "CallApi quickJoinVideoConf: initiate video conference failed");
                callSession.setErrCode(1);
            }
            SciXBuffer.XBufDelete(bufId);
        }
        return callSession;
    }

    /**
     * Adds a string to the buffer, a blank for an empty value
     */
    private static void addXBufStr(long bufId, int key, String value) {
        SciXBuffer.XBufAddStr(bufId, key, TextUtils.isEmpty(value) ? " " : value);
    }

    /**
     * Both transfer calls pass the stack result through unchanged; the outcome arrives later
     * through callTransferResult or callTransferTermed.
     */
    protected static int callAttendedTransfer(long sessionId, long targetSessionId) {
        return SciCall.callATrsf(sessionId, targetSessionId, 0);
    }

    protected static int callUnattendedTransfer(long sessionId, String target) {
        return SciCall.callUTrsf(sessionId, target, 0);
    }

    protected static int callUpdateDirect(long sessionId, int direct) {
        return SciCall.callUpdateDirect(sessionId, direct);
    }

    /**
     * The ring and vibration stop before the answer is sent, so they do not play on into the
     * connected call. Both windows are passed with all-zero rectangles.
     */
    public static void acceptVideoCallX(long sessionId) {
        VIDEO_WIN videoLocalWin = new VIDEO_WIN();
        videoLocalWin.stRect = new RECT();
        videoLocalWin.stRect.dwX = 0;
        videoLocalWin.stRect.dwY = 0;
        videoLocalWin.stRect.dwWidth = 0;
        videoLocalWin.stRect.dwHeight = 0;

        VIDEO_WIN videoRemoteWin = new VIDEO_WIN();
        videoRemoteWin.stRect = new RECT();
        videoRemoteWin.stRect.dwX = 0;
        videoRemoteWin.stRect.dwY = 0;
        videoRemoteWin.stRect.dwWidth = 0;
        videoRemoteWin.stRect.dwHeight = 0;

        stopIncomingRingtone();
        stopVibrate();

        SciCall.videoAnswer(sessionId, 0, videoLocalWin, videoRemoteWin);
    }

    public static void acceptAudioCall(long sessionId) {

        stopIncomingRingtone();
        stopVibrate();

        SciCall.audioAnswer(sessionId, 0);
    }
    
    /**
     * Unlike the call-accept methods, neither share-accept method stops the ring or vibration.
     */
    public static int acceptVideoShareReq(long sessionId) {
        VIDEO_WIN videoShareWin = new VIDEO_WIN();
        videoShareWin.stRect = new RECT();
        videoShareWin.stRect.dwX = 0;
        videoShareWin.stRect.dwY = 0;
        videoShareWin.stRect.dwWidth = 0;
        videoShareWin.stRect.dwHeight = 0;

        return SciCall.videoShareAnswerReq(sessionId, 0, videoShareWin);
    }

    public static int acceptVideoShare(long sessionId) {
        VIDEO_WIN videoShareWin = new VIDEO_WIN();
        videoShareWin.stRect = new RECT();
        videoShareWin.stRect.dwX = 0;
        videoShareWin.stRect.dwY = 0;
        videoShareWin.stRect.dwWidth = 0;
        videoShareWin.stRect.dwHeight = 0;

        return SciCall.videoShareAnswer(sessionId, 0, videoShareWin);
    }
    
    /**
     * Only answers the stack; the session type and broadcast are not changed here.
     */
    public static void acceptAddingVideoX(long sessionId) {
        VIDEO_WIN videoLocalWin = new VIDEO_WIN();
        videoLocalWin.stRect = new RECT();
        videoLocalWin.stRect.dwX = 0;
        videoLocalWin.stRect.dwY = 0;
        videoLocalWin.stRect.dwWidth = 0;
        videoLocalWin.stRect.dwHeight = 0;

        VIDEO_WIN videoRemoteWin = new VIDEO_WIN();
        videoRemoteWin.stRect = new RECT();
        videoRemoteWin.stRect.dwX = 0;
        videoRemoteWin.stRect.dwY = 0;
        videoRemoteWin.stRect.dwWidth = 0;
        videoRemoteWin.stRect.dwHeight = 0;
        
        SciCall.agreeAddVideo(sessionId, videoLocalWin, videoRemoteWin);

    }

    public static void addVideoX(long sessionId) {
        VIDEO_WIN videoLocalWin = new VIDEO_WIN();
        videoLocalWin.stRect = new RECT();
        videoLocalWin.stRect.dwX = 0;
        videoLocalWin.stRect.dwY = 0;
        videoLocalWin.stRect.dwWidth = 0;
        videoLocalWin.stRect.dwHeight = 0;

        VIDEO_WIN videoRemoteWin = new VIDEO_WIN();
        videoRemoteWin.stRect = new RECT();
        videoRemoteWin.stRect.dwX = 0;
        videoRemoteWin.stRect.dwY = 0;
        videoRemoteWin.stRect.dwWidth = 0;
        videoRemoteWin.stRect.dwHeight = 0;

        SciCall.addVideo(sessionId, videoLocalWin, videoRemoteWin);
    }
    
    public static void rejectAddingVideo(long sessionId) {
        SciCall.disagreeAddVideo(sessionId);
    }
    
    public static void removeVideo(long sessionId) {
        SciCall.rmvVideo(sessionId);
    }

    /**
     * Returns without change when isBluetoothAvailable is false, so SCO is never turned on without
     * an enabled adapter. startBluetoothSco can throw a NullPointerException when no device is
     * connected; it is caught and logged.
     */
    public static void turnBluetoothSco(boolean on) {

        if (!isBluetoothAvailable()) {
            LogApi.d(TAG, "turnBluetoothSco. !isBluetoothAvailable");
            return;
        }

        if (null != audioManager) {
            if (on) {
                LogApi.d(TAG, "turnBluetoothSco. set on");
                audioManager.setBluetoothScoOn(true);
                try {
                    audioManager.startBluetoothSco();
                } catch (NullPointerException e) {
                    LogApi.d(TAG,
                            "startBluetoothSco() failed. no bluetooth device connected.");
                }
            } else {
                LogApi.d(TAG, "turnBluetoothSco. set off");
                audioManager.setBluetoothScoOn(false);
                audioManager.stopBluetoothSco();
            }
        }
    }

    public static boolean isBluetoothSupported() {
        LogApi.d(TAG, "isBluetoothSupported.");

        // Build.VERSION.SDK is parsed as an integer. Before initiateApi sets audioManager, this
        // always returns false.
        if ((Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.FROYO) && (null != audioManager)) {            
            return audioManager.isBluetoothScoAvailableOffCall();            
        }

        return false;
    }

    /**
     * Only checks that off-call SCO is supported and that the default adapter exists and is
     * enabled; a connected headset is not required.
     */
    public static boolean isBluetoothAvailable() {
        LogApi.d(TAG, "isBluetoothAvailable.");

        if (!isBluetoothSupported()) {
            LogApi.d(TAG, "isBluetoothAvailable. !isBluetoothSupported ");
            return false;
        }

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return (null != bluetoothAdapter) ? bluetoothAdapter.isEnabled() : false;
    }

    /**
     * A null intent only logs: the call is not answered, and the ring and vibration keep playing.
     * The buffer carries the four address fields, without the nurse flag that
     * initiateVideoCallWithExtParas adds.
     */
    public static void acceptVideoCallWithExtParas(long sessionId, Intent intent) {
        if (null == intent) {
            LogApi.d(TAG, "CallApi acceptVideoCallWithExtParas: extParas null");
        } else {
            String audioLocIp = intent.getStringExtra("com.huawei.rcs.call.audio_local_ip");
            int audioLocPort = intent.getIntExtra("com.huawei.rcs.call.audio_local_port", 0);
            String videoLocIp = intent.getStringExtra("com.huawei.rcs.call.video_local_ip");
            int videoLocPort = intent.getIntExtra("com.huawei.rcs.call.video_local_port", 0);

            long extParaId = SciXBuffer.XBufCreate("mExtParasBufID");
                    
            SciXBuffer.XBufAddStr(extParaId, 0, audioLocIp);
            SciXBuffer.XBufAddUInt(extParaId, 1, audioLocPort);
            SciXBuffer.XBufAddStr(extParaId, 2, videoLocIp);
            SciXBuffer.XBufAddUInt(extParaId, 3, videoLocPort);            
            
            stopIncomingRingtone();
            stopVibrate();
            SciCall.videoAnswerWithExtParas(sessionId, 0, extParaId);
            SciXBuffer.XBufDelete(extParaId);
        }
    }

    public static int createLocalVideoSurface(Surface surface) {
        return SciHmeVideo.createLocalSurface(surface);
    }

    public static void deleteLocalVideoSurface(Surface surface) {
        SciHmeVideo.deleteLocalSurface(surface);
    }

    public static int createLocalPreviewSurface(Surface surface){
    	return SciHmeVideo.createLocalPreviewSurface(surface);
    }
    
    public static void deleteLocalPreviewSurface(){
    	SciHmeVideo.deleteLocalPreviewSurface();
    }

    public static int createRemoteVideoSurface(Surface surface) {
        return SciHmeVideo.createRemoteSurface(surface);
    }

    public static void deleteRemoteVideoSurface(Surface surface) {
        SciHmeVideo.deleteRemoteSurface(surface);
    }

    /**
     * The renderer is created with the openGles setting and registered with the stack as the local
     * render before it is returned.
     */
    public static SurfaceView createLocalVideoRender( Context context) {
        SurfaceView surfaceRender = ViERenderer.CreateRenderer(context,isOpenGles());
        SciHmeVideo.createLocalRender(surfaceRender);
        return surfaceRender;
    }

    /**
     * Only detaches the renderer's surface; the view itself stays with the caller.
     */
    public static void deleteLocalVideoRender( SurfaceView surfaceRender ) {
        ViERenderer.setSurfaceNull(surfaceRender);
    }

    /**
     * Always created as a GLES renderer, ignoring openGles, and registered as the assistant
     * render.
     */
    public static SurfaceView createAssistantVideoView( Context context ) {
        SurfaceView surfaceRender = ViERenderer.CreateRenderer(context,true);
        SciHmeVideo.createAssistantHMERender(surfaceRender);
        return surfaceRender;
    }

    public static SurfaceView createLocalVideoView( Context context ) {
        return ViERenderer.CreateLocalRenderer(context);
    }

    /**
     * The argument is ignored; the renderer's shared local render resources are freed.
     */
    public static void deleteLocalVideoView( SurfaceView surfaceRender ) {
        ViERenderer.FreeLocalRenderResource();
    }

    /**
     * Registered as the remote render. deleteRemoteVideoView later only detaches the surface.
     */
    public static SurfaceView createRemoteVideoView( Context context ) {
        SurfaceView surfaceRender = ViERenderer.CreateRenderer(context,isOpenGles());
        SciHmeVideo.createHMERender(surfaceRender);
        return surfaceRender;
    }

    public static SurfaceView createLocalPreview( Context context ) {
        SurfaceView surfaceRender = ViERenderer.CreateRenderer(context,isOpenGles());
        SciHmeVideo.createLocalPreview(surfaceRender);
        return surfaceRender;
    }

    public static void deleteRemoteVideoView( SurfaceView surfaceRender ) {
        ViERenderer.setSurfaceNull(surfaceRender);
    }

    public static void showRemoteVideo(long sessionId, boolean bshow){
    	SciCall.videoShowRemote(sessionId, bshow);
    }
	
	public static void showLocalVideo(long sessionId, boolean bshow){
		SciCall.videoShowLocal(sessionId, bshow);
	}

    public static void startVideo(long sessionId) {  
       	SciCall.videoStart(sessionId);
    }
    
    public static void stopVideo(long sessionId) {  
       	SciCall.videoStop(sessionId);
    }    

    public static void startAudio(long sessionId) {
        SciCall.audioStart(sessionId);
    }

    public static void stopAudio(long sessionId) {
        SciCall.audioStop(sessionId);
    }

    public static int setRegion( int left, int top, int right, int bottom,
			int zOrder, int alpha ) {
	   return SciMedia.setRegion(left, top, right, bottom, zOrder, alpha);
    }
    
    
    /**
     * The rectangle is passed in the stack's left, top, width, height form rather than right and
     * bottom.
     */
    public static void moveRemoteVideo(long sessionId, long left, long top,
            long width, long height) {
        RECT rect = new RECT();
        rect.dwX = left;
        rect.dwY = top;
        rect.dwWidth = width;
        rect.dwHeight = height;
        SciCall.videoMoveRemote(sessionId, rect);
    }

    public static void moveLocalVideo(long sessionId, long left, long top, 
            long width, long height) {
        RECT rect = new RECT();
        rect.dwX = left;
        rect.dwY = top;
        rect.dwWidth = width;
        rect.dwHeight = height;
        SciCall.videoMoveLocal(sessionId, rect);
    }
    
    public static int setRenderRotate(int rotate) {
        return SciCall.setVideoRenderRotate(rotate);     
    }
    
    public static int setCameraRotate(int rotate) {
        return SciCall.setVideoCameraRotate(rotate);     
    }

    public static int setDisplayType(int type) {
        return SciCall.setVideoDisplayType(type);   
    }

    public static void startDisplayStaticPicture(long sessionId, String address, int timeOut, int type) {
        SciCall.startDisplayStaticPicture(sessionId, address, timeOut, type);
    }

    public static void stopDisplayStaticPicture(long sessionId) {
        SciCall.stopDisplayStaticPicture(sessionId);
    }

    public static int openLocalVideo(long sessionId) {
        return SciCall.videoOpenLocal(sessionId);
    }

    public static int closeLocalVideo(long sessionId) {
        return SciCall.videoCloseLocal(sessionId);
    }

    public static void showVideoWindow(long sessionId) {
        SciCall.videoWinShow(sessionId);
    }

    public static void hideVideoWindow(long sessionId) {
        SciCall.videoWinHide(sessionId);
    }

    public static int increaseSpeedVideo(long sessionId) {
        return SciCall.videoIncreaseSpeed(sessionId);
    }

    /**
     * Tones, ring and vibration stop first. The local video is hidden when a foreground video call
     * exists, then the stack ends the call. Locks are not released here; that happens when the
     * stack reports the end through receiveCallSessionTerminated.
     */
    public static void terminateCall(long sessionId) {

        stopTonePlayer();
        stopIncomingRingtone();
        stopVibrate();

        if (SciCall.existFgVideoCall()) {
            SciCall.videoShowLocal(sessionId, false);
        }        
        SciCall.term(sessionId, 0);
        // The stack may still count the ending call. restoreAudioAfterCall only restores when at
        // most one call and no CS call remain; for example, with two calls the count of 2 keeps
        // the call audio.
        restoreAudioAfterCall();
    }

    public static void holdAudio(long sessionId) {
        SciCall.audioHold(sessionId);
    }

    public static void unholdAudio(long sessionId) {
        SciCall.audioUnHold(sessionId);
    }

    public static int setVideoQuality(int level) {
        return SciCall.callSetVideoQuality(level);
    }

    public static int getVideoQuality() {
        return SciCall.callGetVideoQuality();
    }

    public static int setVideoConfigSet( int configSetId ) {
        return SciCall.setVideoConfigSet(configSetId);
    }

    /**
     * The boolean is sent to the stack as 1 or 0.
     */
    public static int setVideoHardwareAcc( boolean isEnable ) {
        if ( isEnable ) {
            return SciCall.setVideoHardwareAcc( 1 );
        }
        return SciCall.setVideoHardwareAcc( 0 );
    }
    
    /**
     * Both preference setters make the same stack call.
     */
    public static int setVideoPrefer( int prefer ) {
        return SciCall.setVideoPreferSize( prefer );
    }

    public static int setVideoPreferSize( int type ) {
        return SciCall.setVideoPreferSize( type );
    }

    public static int setKeepAlive( long keepAliveDuration ) {
        return SciCall.setKeepAlive( keepAliveDuration );
    }
    
    /**
     * The stack fills value[0]; the return is the stack's result code.
     */
    public static int getExtendPara( long sessionId, int para, int[] value ) {
        return SciCall.getExtPara( sessionId, para, value  );
    }

    public static String getSSOpNumberByType( int type ) {
        return SciCall.getSSOpNumber(type);
    }

    /**
     * The sendDtmf method sends a DTMF digit and plays its local tone
     * @param sessionId id of the call session
     * @param dtmfString the DTMF digit: 0-9, * or #
     */
    public static void sendDtmf(long sessionId, String dtmfString) {
        // Digits map to key values 0x00 to 0x09, * to 0x0A and # to 0x0B. For example, "#" plays
        // TONE_DTMF_P and sends 0x0B. Multi-character strings such as "12" take the unknown branch
        // and send nothing.
        char keyVal = 0x00;

        if (TextUtils.isEmpty(dtmfString)) {
            LogApi.e(TAG, "CallApi sendDtmf: dtmf is null.");
            return;
        }

        // With dtmfMode set, the microphone is muted before the local tone. For a valid digit, it
        // is unmuted 500 ms after the digit is sent; for any other string, at once.
        if (dtmfMode) {
            audioManager.setMicrophoneMute(true);
        }

        if (dtmfString.equals("0")) {
            playDtmfTone(ToneGenerator.TONE_DTMF_0);
            keyVal = 0x00;
        } else if (dtmfString.equals("1")) {
            playDtmfTone(ToneGenerator.TONE_DTMF_1);
            keyVal = 0x01;
        } else if (dtmfString.equals("2")) {
            playDtmfTone(ToneGenerator.TONE_DTMF_2);
            keyVal = 0x02;
        } else if (dtmfString.equals("3")) {
            playDtmfTone(ToneGenerator.TONE_DTMF_3);
            keyVal = 0x03;
        } else if (dtmfString.equals("4")) {
            playDtmfTone(ToneGenerator.TONE_DTMF_4);
            keyVal = 0x04;
        } else if (dtmfString.equals("5")) {
            playDtmfTone(ToneGenerator.TONE_DTMF_5);
            keyVal = 0x05;
        } else if (dtmfString.equals("6")) {
            playDtmfTone(ToneGenerator.TONE_DTMF_6);
            keyVal = 0x06;
        } else if (dtmfString.equals("7")) {
            playDtmfTone(ToneGenerator.TONE_DTMF_7);
            keyVal = 0x07;
        } else if (dtmfString.equals("8")) {
            playDtmfTone(ToneGenerator.TONE_DTMF_8);
            keyVal = 0x08;
        } else if (dtmfString.equals("9")) {
            playDtmfTone(ToneGenerator.TONE_DTMF_9);
            keyVal = 0x09;
        } else if (dtmfString.equals("*")) {
            playDtmfTone(ToneGenerator.TONE_DTMF_S);
            keyVal = 0x0A;
        } else if (dtmfString.equals("#")) {
            playDtmfTone(ToneGenerator.TONE_DTMF_P);
            keyVal = 0x0B;
        } else {
            LogApi.d(TAG, "CallApi sendDtmf: Unknown dtmf");
            if (dtmfMode) {
                audioManager.setMicrophoneMute(false);
            }
            return;
        }

        // Reached only for a recognised digit, after the local tone has been played.
        SciCall.dtmf(sessionId, keyVal);

        if (dtmfMode) {
            // The unmute runs 500 ms later on handler, giving the mic time to stay closed while
            // the local tone plays.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    audioManager.setMicrophoneMute(false);
                }
            }, 500);
        }
    }

    /**
     * The playDtmfTone method plays the DTMF tone from bottom
     * @param toneType the ToneGenerator tone of the DTMF digit
     * @return no return
     */

    private static void playDtmfTone(int toneType) {
        // Audio track will be recycled by ToneGenerator after tone generated.
        ToneGenerator toneGenerator = null;
        boolean canPlayTone = true;
        int ringerMode = audioManager.getRingerMode();
        if ((ringerMode == AudioManager.RINGER_MODE_SILENT)
                || (ringerMode == AudioManager.RINGER_MODE_VIBRATE)) {
            return;
        }
        if (!dtmfMode)
        {
            LogApi.d(TAG, "dtmf playTone WithTone:" + dtmfMode);
        } else {

            if (Settings.System.getInt(appContext.getContentResolver(),
    				Settings.System.DTMF_TONE_WHEN_DIALING,  1 ) != 1) {
                canPlayTone = false;
            }
            try 
            {
                // ToneGenerator throws RuntimeException when it cannot get audio resources. That
                // case only suppresses the tone.
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            } 
            catch (RuntimeException e) 
            {
                canPlayTone = false;

            }

            if (canPlayTone && (null != toneGenerator)) {
                // The audio mode is switched to normal for the 150 ms tone and then restored, so
                // the in-call mode is kept after the tone.
                int origMode = audioManager.getMode();
                audioManager.setMode(AudioManager.MODE_NORMAL);
                toneGenerator.startTone(toneType, 150);
                toneGenerator.release();
                audioManager.setMode(origMode);
            } else {
                if (null != toneGenerator) {
                    toneGenerator.release();
                }
            }
        }
    }
    
    /**
     * The stopTonePlayer method stops the tone play, if existed
     * @return no return
     */
    static void stopTonePlayer() {
        // Idempotent: once the player is nulled, later calls do nothing. Both terminateCall and
        // the end-tone timer call it.
        if (null != tonePlayer) {
            tonePlayer.stop();
            tonePlayer.release();
            tonePlayer = null;
        }
    }

    /**
     * The broadcast is sent even for a null session; only the log line differs.
     */
    private static void sendCameraStartedBroadcast(CallSession callSession) {
        Intent intent = new Intent("com.huawei.rcs.call.CAMERA_STARTED");
        intent.putExtra(PARAM_CALL_SESSION, callSession);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        if (callSession == null)
        {
            LogApi.d(TAG, "CallApi sent CameraStartedBroadcast invalid sessionId.");
        } else {
            SciLog.logNty(TAG, "EVENT_CALL_CAMERA_STARTED: camera started ID:" + callSession.getSessionId());
        }
    }

    /**
     * The broadcast is always sent; newType 1 is logged as video and any other value as audio.
     */
    static void sendCallTypeChangedBroadcast(CallSession callSession, int oldType, int newType) {
        Intent intent = new Intent("com.huawei.rcs.call.TYPE_CHANGED");
        intent.putExtra(PARAM_CALL_SESSION, callSession);
        intent.putExtra("old_type", oldType);
        intent.putExtra("new_type", newType);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);

        if (callSession == null) {
            LogApi.d(TAG, "CallApi sent CallTypeChangedBroadcast invalid sessionId.");
        } else {
            String type = (newType == 1) ? "video" : "audio";
            SciLog.logNty(TAG,
                    "EVENT_CALL_TYPE_CHANGED: switch to " + type + " ID: "
                            + callSession.getSessionId() + " oldType: " + oldType + " newType: "
                            + newType);
        }

    }

    /**
     * The startRingTone method starts music upon receiving a call session
     * @param callId id of the incoming call session
     * @return no return
     */
    static void startRingTone(long callId) {
        if (true == playTone) {
            stopIncomingRingtone();
            audioManager.setMode(audioManager.isWiredHeadsetOn() ? AudioManager.MODE_IN_CALL
                    : AudioManager.MODE_RINGTONE);
            String packageName = appContext.getPackageName();
            String ringName = "ring";
            int alert_info_type = SciCall.getAlertInfoType((int)callId);            
            // alert info types 8 to 13 select the patterns 1 to 6
            if (8 == alert_info_type) {
                ringName = "pattern1";
            } else if (9 == alert_info_type) {
                ringName = "pattern2";
            } else if (10 == alert_info_type) {
                ringName = "pattern3";
            } else if (11 == alert_info_type) {
                ringName = "pattern4";
            } else if (12 == alert_info_type) {
                ringName = "pattern5";
            } else if (13 == alert_info_type) {
                ringName = "pattern6";
            }
            // getIdentifier returns 0 when the app has no raw resource with that name; then no
            // ring plays, though the mode changes above remain.
            int ringId = appContext.getResources()
                    .getIdentifier(ringName, "raw", packageName);

            /* set media speaker according headset plugged or not */
            if (isBluetoothAvailable()) {
                LogApi.d(TAG, "startRingTone  Bluetooth is Available");
                turnBluetoothSco(true);
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
            if (0 != ringId) {
            	int streamType = AudioManager.STREAM_RING;
            	// With Bluetooth or a wired headset, the ring plays on the voice-call stream so
            	// that it reaches the headset rather than the loudspeaker ring stream.
            	if(isBluetoothAvailable() || audioManager.isWiredHeadsetOn()){
            		streamType = AudioManager.STREAM_VOICE_CALL;
            	}
                incomingRingPlayer = createRingtonePlayer(appContext,
                        ringId, streamType);
                if (null != incomingRingPlayer) {
                    incomingRingPlayer.start();
                }
            }
        }
    }

    /**
     * The stopIncomingRingtone stops existing incoming ring, if available
     * @return no return
     */
    static void stopIncomingRingtone() {
        // Idempotent: does nothing once the player is null. It is called on accept, terminate,
        // volume change and silent mode.
        if (null != incomingRingPlayer) {
            incomingRingPlayer.stop();
            incomingRingPlayer.release();
            incomingRingPlayer = null;
        }
    }

    /**
     * The stopWaitingTone stops existing waiting tone, if available
     * @return no return
     */
    static void stopWaitingTone() {
        if (null != waitingTonePlayer) {
            waitingTonePlayer.stop();
            waitingTonePlayer.release();
            waitingTonePlayer = null;
        }
    }

    /**
     * The scheduleRingDelay method schedules play ring delay tone after
     * the local ring delay time, if needed
     * @return no return
     */

    private static void scheduleRingDelay() {
        // Skipped on adapted phones, which also never cancel it in receiveCallSessionAlerted.
        int ringDelayTime = SciCall.getLocalRingDelayTime();
        // A delay of 0 disables the delayed ringback. receiveCallSessionAlerted and
        // receiveCallSessionTerminated remove the posted runnable.
        if (!isAdaptedPhone() && ringDelayTime != 0) {
            handler.postDelayed(ringDelayRunnable, ringDelayTime);
        }
    }

    /**
     * The startVibrate starts vibration
     * @return no return
     */

    static void startVibrate() {
        // Any earlier vibration is cancelled first. The pattern {1000, 1000} waits 1 s and
        // vibrates 1 s, and repeat index 0 loops it until stopVibrate.
        if (true == playTone) {
            vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
            stopVibrate();
            long[] pattern = {
                    1000, 1000
            }; // OFF/ON/OFF/ON...
            vibrator.vibrate(pattern, 0);// repeat vibrate
        }
    }

    /**
     * The stopVibrate stops vibration, if available
     * @return no return
     */

    static void stopVibrate() {
        if (null != vibrator) {
            vibrator.cancel();
        }
    }

    /**
     * The startRingbackTone method starts music upon a session is being
     * initiated
     * @return no return
     */

    static void startRingbackTone() {
        // Replaces any running ringback with a looping one, which plays until stopRingbackTone. A
        // missing raw resource plays nothing. One device model uses the system stream; all others
        // use the voice-call stream.
        if (true == playTone) {
            stopRingbackTone();
            String packageName = appContext.getPackageName();
            int ringbackId = appContext.getResources().getIdentifier("ringback",
                    "raw", packageName);
            if( 0 != ringbackId) {
            	if (Build.MODEL.equalsIgnoreCase("HTC X720d")) {
            		LogApi.d(TAG, "startRingbackTone current device is HTC X720d");
            		ringbackPlayer = createRingtonePlayer(appContext, ringbackId,AudioManager.STREAM_SYSTEM);
            	} else {
            		ringbackPlayer = createRingtonePlayer(appContext, ringbackId,AudioManager.STREAM_VOICE_CALL);
            	}
            		
                if (null != ringbackPlayer) {
                    ringbackPlayer.start();
                }
            }
        }
    }

    /**
     * Two device models are treated as adapted. On them, the delayed ringback is never scheduled
     * and alerts without early media start no ringback.
     */
    static boolean isAdaptedPhone() {
        boolean isSpecialPhone = false;

        if (Build.MODEL.equalsIgnoreCase("HTC X920e") || Build.MODEL.equalsIgnoreCase("M030")) {
            isSpecialPhone = true;
        }

        LogApi.d(TAG, "isAdaptedPhone currrent device is " + Build.MODEL + " isSpecialPhone " + isSpecialPhone);
        return isSpecialPhone;
    }

    /**
     * The stopRingbackTone stops any existing ringback tone, if available
     * @return no return
     */

    static void stopRingbackTone() {
        if (null != ringbackPlayer) {
            ringbackPlayer.stop();
            ringbackPlayer.release();
            ringbackPlayer = null;
        }
    }

    /**
     * The recordCallSession method records a call session to callSessionsHash
     * @param callSession object managing a call session
     * @return no return
     */

    protected static void recordCallSession(CallSession callSession) {
        // The map is created on first use. A second session with the same ID replaces the earlier
        // one, and a null session is only logged.
        if (null == callSessionsHash) {
            callSessionsHash = new HashMap();
        }
        if (null == callSession) {
            LogApi.d(TAG, "recordCallSession session param is null.");
        } else {
            callSessionsHash.put(callSession.getSessionId(), callSession);
        }

    }

    /**
     * INVALID_ID is skipped, so unrecorded outgoing sessions never remove anything.
     */
    protected static void removeCallSession(long sessionId) {
        if ((null != callSessionsHash ) && ( INVALID_ID != sessionId)) {
            callSessionsHash.remove(sessionId);
        }
    }

    /**
     * The checkInitiateCallAbility method checks whether a call can be
     * initiated
     * @param callSession the call session to be initiated
     * @return SUCCESSFUL or one of the INITIATE_CALL_FAILED codes
     */

    private static int checkInitiateCallAbility(CallSession callSession) {
        // The checks run in order and the first failure wins. For example, with a CS call active
        // and no login, the result is -2 with error code 3, and the login check is not reached.
        int ret = SUCCESSFUL;
        
        if (null == callSession) {
            LogApi.d(TAG, "checkInitiateCallAbility session param is null.");
            ret = INITIATE_CALL_FAILED;
        } else if ( !CallStateReceiver.isCSCallStateIdle()) {
            LogApi.d(TAG,
                    "CallApi checkInitiateCallAbility: CSCallStateReceiver has a or more cs call isCSCallStateIdle " + CallStateReceiver.isCSCallStateIdle() );
            callSession.setErrCode(3);
            ret = INITIATE_CALL_FAILED_CS_EXIST;
        } else if (1 != SciSys.getServerLoginStatus()) {
            LogApi.d(TAG, "CallApi checkInitiateCallAbility: Service is not connected to IMS");
            callSession.setErrCode(2);
            ret = INITIATE_CALL_FAILED_NOT_CONN_SERVER;
        }        
        return ret;
    }

    /**
     * The initiateVideoCallInternal method initiates a video call session with
     * the given contact. The remaining parameters are not used.
     * @param contact The contact informations
     * @return An initiated CallSession which manages the call.
     */
    private static CallSession initiateVideoCallInternal(String contact, long sourceId, long hashId,
            long targetId, long IsCellular, long nEquType, long nImsHandle, 
            long nSessionIdFromCS, long nFlags) {
        SciUplog.logStatic("Ca_VCa", "VideoCall_SendCount", "SA_SuccessRate", false);
        SciUplog.logStatic("Ca_VCa", "VideoCall_SendCount", "SA_SuccessRate_AutoTest", true);

        // Same flow as the ext-params variant, but with zero-sized windows and no extension
        // buffer.
        CallSession callSession = createCallSession(contact, 1, 5, false);

        if ( SUCCESSFUL == checkInitiateCallAbility(callSession)) {
            
            VIDEO_WIN localVideoWin = new VIDEO_WIN();
            localVideoWin.stRect = new RECT();
            localVideoWin.stRect.dwX = 0;
            localVideoWin.stRect.dwY = 0;
            localVideoWin.stRect.dwWidth = 0;
            localVideoWin.stRect.dwHeight = 0;
            
            VIDEO_WIN remoteVideoWin = new VIDEO_WIN();
            remoteVideoWin.stRect = new RECT();
            remoteVideoWin.stRect.dwX = 0;
            remoteVideoWin.stRect.dwY = 0;
            remoteVideoWin.stRect.dwWidth = 0;
            remoteVideoWin.stRect.dwHeight = 0;

            long[] sessionId = new long[1];
            if (SUCCESSFUL == SciCall.video(contact, 0, localVideoWin, remoteVideoWin, sessionId)) {
                
                /* Set Call Status and start media */
                LogApi.d(TAG, "initiateVideoCall isAdaptedPhone:" + isAdaptedPhone()
                        + "current device " + Build.MODEL);
                scheduleRingDelay();

                configureAudioRoute(true);
                
                acquireKeyguardWakeWifiLocks();
                
                callSession.setSessionId(sessionId[0]);
                recordCallSession(callSession);
                
            } else {
                LogApi.d(TAG, "CallApi initiateVideoCall: initiate video call failed");
                callSession.setErrCode(1);
            }            
        }

        return callSession;
    }
        
    private static CallSession createCallSession(String contact,
            int type, int orgType, boolean isConference) {
        
        // the contact is also the uri when it has a scheme
        String uri = (contact != null && contact.contains(":")) ? contact : null;
        // The peer starts with an empty display name; the number is the raw contact.
        PeerInfo peerInfo = new PeerInfo("", contact, uri);

        return new CallSession(
                0, type, orgType, peerInfo,
                INVALID_ID, 1,
                false, isConference, false);
    }

    /**
     * The acquireKeyguardWakeWifiLocks method disables the keyguard, wakes
     * up the phone if it is asleep on the start of a voice/video call, keeps
     * the phone awake and keeps Wifi connected
     * @return no return
     */

    static void acquireKeyguardWakeWifiLocks() {
        // The first call creates the locks and stores them in the static fields; later calls keep
        // the held ones. receiveCallSessionTerminated releases and nulls them after the last call.
        if (false == supWakeLock) {
            LogApi.d(TAG, "acquireKeyguardWakeWifiLocks is not Support WakeLock");
            return;
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            return;
        }

        LogApi.d(TAG, "CallApi acquierKeybuardWakeWifiLocks: acquierKeybuardWakeWifiLocks is called");

        if (!wakeWithoutUnlock) {
            KeyguardManager keyguardManager = (KeyguardManager) appContext.getSystemService(Context.KEYGUARD_SERVICE);
            keyguardLock = keyguardManager.newKeyguardLock(TAG + " CallApi");
            keyguardLock.disableKeyguard();
        }

        PowerManager powerManager = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.FULL_WAKE_LOCK, TAG + " CallApi");
        wakeLock.acquire();

        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, TAG + " CallApi");
        wifiLock.acquire();
    }

    /**
     * The system audio config is saved before any change so that restoreAudioAfterCall can put it
     * back. For example, routeToSpeaker true with a wired headset plugged in turns the speaker
     * off. Voice-call focus is requested without a listener.
     */
    private static void configureAudioRoute(boolean routeToSpeaker) {
        SciAudioManager.saveSysCfg(appContext);
        if ( (routeToSpeaker) && !(isBluetoothAvailable()) && !audioManager.isWiredHeadsetOn() ) {
            audioManager.setSpeakerphoneOn(true);
        } else {
            audioManager.setSpeakerphoneOn(false);
        }
        audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * The restoreAudioAfterCall restores any audio configuration and settings
     * upon finishing an audio or video call.
     * @return no return
     */

    static void restoreAudioAfterCall() {
        if ((1 >= SciCall.getCallCount())
                && !(SciCall.existCSCall())) {
            SciAudioManager.saveSdkCfg(appContext);
            SciAudioManager.clearSdkCfg(appContext);
            SciAudioManager.restoreSysCfg(appContext);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.abandonAudioFocus(null);
            LogApi.d(TAG, "exit RCS call set speaker phone off");
            audioManager.setSpeakerphoneOn(false);
        }
    }

    /**
     * The createRingtonePlayer method creates player for ring.
     * @param context Context of current activity
     * @param rawId used to find the raw resource to player
     * @param streamType the audio stream type of the player
     * @return the MediaPlayer object to play ring
     */
    private static MediaPlayer createRingtonePlayer( Context context, int rawId, int streamType ) {
        AssetFileDescriptor file = null;
        MediaPlayer player = null;
        try {
            file = context.getResources().openRawResourceFd(rawId);
            if (file == null) {
                return null;
            }
            player = new MediaPlayer();
            player.setDataSource(file.getFileDescriptor(),
                    file.getStartOffset(), file.getLength());
            file.close();
            player.setAudioStreamType(streamType);
            player.setLooping(true);
            player.prepare();
            return player;

        } catch (IOException e) {
            try {
                player.stop();
            } catch (IllegalStateException stateException) {
                LogApi.e(TAG, "createRingToneFromRaw IOException IllegalStateException "
                        + stateException);
            }
            player.release();
            LogApi.e(TAG, "createRingToneFromRaw IOException" + e);
        } catch (IllegalArgumentException e) {
            LogApi.e(TAG, "createRingToneFromRaw IllegalArgumentException" + e);
        } catch (SecurityException e) {
            LogApi.e(TAG, "createRingToneFromRaw SecurityException" + e);
        } finally {
            if (null != file) {
                try {
                    file.close();
                } catch (IOException e) {
                    LogApi.e(TAG, "createRingToneFromRaw IOException" + e);
                }
            }
        }
        return null;
    }

    /**
     * The mapScTerminatedCodeToSaNew method maps an operate result code from
     * SC to the SA code
     * @param scCode the code from SC
     * @return the SA code
     */
    static int mapScTerminatedCodeToSaNew( long scCode ) {
        int saCode = SESSION_TERMINATED_NOT_AVAILABLE;
        
        switch ((int) scCode) {
            case 0: {
                saCode = SESSION_TERMINATED_NORMAL;
                break;
            }

            case 1: {
                saCode = SESSION_TERMINATED_NOT_AVAILABLE;
                break;
            }

            case 2: {
                saCode = SESSION_TERMINATED_BUSY;
                break;
            }

            default: {
                LogApi.d(TAG, "CallApi mapScTerminatedCodeToSaNew: mapScTerminatedCodeToSaNew, Unknown code from SC");
                break;
            }
        }

        return saCode;
    }

    /**
     * Like mapScTerminatedCodeToSaNew, but stack 4 keeps its meaning as camera failed. For
     * example, 4 gives 4 while 7 gives 1.
     */
    private static long mapScTerminatedCodeToSa(long scCode) {
        long saCode = SESSION_TERMINATED_NOT_AVAILABLE;
        switch ((int) scCode) {
            case 0:
                saCode = SESSION_TERMINATED_NORMAL;
                break;
            case 1:
                break;
            case 2:
                saCode = SESSION_TERMINATED_BUSY;
                break;
            case 4:
                saCode = SESSION_TERMINATED_CAMERA_FAILED;
                break;
            default:
                LogApi.d(TAG, "CallApi mapScTerminatedCodeToSa: mapScTerminatedCodeToSa, Unknown code from SC:" + scCode);
                break;
        }
        return saCode;
    }

    private static long mapScResultCodeToSa(long scCode) {
        long saCode = 1;
        switch ((int) scCode) {
            case 0:
                saCode = 0;
                break;
            case 1:
                break;
            default:
                LogApi.d(TAG, "CallApi mapScResultCodeToSa: mapScResultCodeToSa, Unknown code from SC");
                break;
        }
        return saCode;
    }

    /**
     * Stack 0, 1, 2 and 3 map to good, normal, bad and 3, and unknown values become normal. For
     * example, stack 0 with IMS down returns 2, bad.
     */
    private static long mapScNetworkQualityToSa(long scQuality) {
        long offlineQuality = QOS_QUALITY_BAD;
        long saQuality = QOS_QUALITY_NORMAL;
        switch ((int) scQuality) {
            case 0:
                saQuality = QOS_QUALITY_GOOD;
                break;
            case 1:
                break;
            case 2:
                saQuality = QOS_QUALITY_BAD;
                break;
            case 3:
                saQuality = 3;
                break;
            default:
                LogApi.d(TAG, "CallApi mapScNetworkQualityToSa: mapScNetworkQualityToSa, Unknown code from SC");
                break;
        }
        // without IMS connection the quality is reported as bad
        return _LoginApi.isImsConnected() ? saQuality : offlineQuality;
    }

    private static void sendAudioDelayBroadcast(int audioDelay) {
        Intent intent = new Intent("com.huawei.rcs.call.AUDIO_DELAY");
        intent.putExtra("audio_delay", audioDelay);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        SciLog.logNty(TAG, "EVENT_AUDIO_DELAY:recv AudioDelay change: " + audioDelay);
    }

    private static void sendMediaErrorBroadcast(int errCode, int mediaType, int errorType) {
        Intent intent = new Intent("com.huawei.rcs.call.MEDIA_ERROR");
        intent.putExtra("media_errcode", errCode);
        intent.putExtra("media_type", mediaType);
        intent.putExtra("media_error_type", errorType);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        SciLog.logNty(TAG, "EVNET_MEDIA_ERROR: error mediaType " + mediaType + " errCode " + errCode
                + " errorType " + errorType);
    }

    /**
     * Used both for stack-reported missed calls and for the app-wide missed-call broadcast.
     */
    private static void sendMissCallBroadcast(String caller, long time) {
        Intent intent = new Intent("com.huawei.rcs.call.MISS_CALL");
        intent.putExtra("caller", caller);
        intent.putExtra("time", time);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        SciLog.logNty(TAG, "EVENT_MISS_CALL: caller " + caller);
    }

    /**
     * Unlike the other senders, a null session sends nothing. The SIP cause, status code and
     * reason text come from the session, so they must be set before this is called.
     */
    private static void sendCallStatusChangedBroadcast(CallSession callSession, int oldStatus, int newStatus) {
        if (callSession == null) {
            LogApi.d(TAG, "error:CallApi sent CallStatusChangedBroadcast invalid sessionId.");
            return;
        }
        Intent intent = new Intent("com.huawei.rcs.call.STATUS_CHANGED");
        intent.putExtra(PARAM_CALL_SESSION, callSession);
        intent.putExtra("old_status", oldStatus);
        intent.putExtra("new_status", newStatus);
        intent.putExtra("sip_cause", callSession.getSipCause());
        intent.putExtra("sip_status_code", callSession.getSipStatusCode());
        intent.putExtra("sip_reason_text", callSession.getReasonText());
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        String statusName = "unknown";
        switch (newStatus) {
            case 0:
                statusName = "idle";
                break;
            case 1:
                statusName = "outgoing";
                break;
            case 2:
                statusName = "incoming";
                break;
            case 3:
                statusName = "alerting";
                break;
            case 4:
                statusName = "connected";
                break;
            case 5:
                statusName = "hold";
                break;
            case 6:
                statusName = "held";
                break;
            case 7:
                statusName = "forwarded";
                break;
            case 8:
                statusName = "answering";
                break;
            default:
                break;
        }
        SciLog.logNty(TAG, "EVENT_CALL_STATUS_CHANGED: call " + statusName + " ID:" + callSession.getSessionId()
                + " oldStatus:" + oldStatus + " newStatus:" + newStatus + "Sip StatusCode:"
                + callSession.getSipStatusCode() + "Sip ReasonText:" + callSession.getReasonText());
    }

    /**
     * Unknown IDs are only logged. Otherwise the status becomes 1 and listeners get the old and
     * new status.
     */
    private static void receiveCallSessionOutgoing(long sessionId) {
        LogApi.d(TAG, "CallApi receiveCallSessionOutgoing: receiveCallSessionOutgoing, sessionId: " + sessionId);
        if (callSessionsHash == null) {
            LogApi.d(TAG, "updateCallSessionOnOutgoing callSessionsHash is null.");
            return;
        }
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        if (callSession == null) {
            LogApi.d(TAG, "updateCallSessionOnOutgoing session is null.");
        } else {
            int oldStatus = callSession.getStatus();
            callSession.setStatus(1);
            sendCallStatusChangedBroadcast(callSession, oldStatus, 1);
        }
    }

    private static void receiveCallDtmfEventReport(long sessionId, int dtmfType) {
        LogApi.d(TAG, "CallApi receiveCallDtmfEventReport sessionId: " + sessionId);
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        if (callSession == null) {
            LogApi.e(TAG, "CallApi receiveCallDtmfEventReport invalid sessionId: " + sessionId);
        } else {
            Intent intent = new Intent("com.huawei.rcs.call.EVENT_CALL_DTMF_EVENT_REPORT");
            intent.putExtra(PARAM_CALL_SESSION, callSession);
            intent.putExtra("call_dtmf_event_result", dtmfType);
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
            SciLog.logNty(TAG, "sendDtmfEventReport: session ID:" + callSession.getSessionId() + ", iDtmfType: "
                    + dtmfType);
        }
    }

    /**
     * Normal sessions always broadcast the net status. Assistant sessions broadcast stop for
     * status 0 and start for 1; any other status sends nothing but is still logged.
     */
    private static void receiveVideoNetStatusChange(long sessionId, int netStatus, int sessionType) {
        if (sessionType == TYPE_NORMAL) {
            CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
            Intent intent = new Intent("com.huawei.rcs.call.VIDEO_NET_STATUS_CHANGE");
            intent.putExtra(PARAM_CALL_SESSION, callSession);
            intent.putExtra("net_status", netStatus);
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
            if (callSession == null) {
                LogApi.d(TAG, "CallApi sent sendNetStatusChangeBroadcast invalid sessionId.");
            } else {
                SciLog.logNty(TAG, "EVENT_CALL_VIDEO_NET_STATUS_CHANGE: recv net status change:" + netStatus);
            }
        } else if (TYPE_ASSTANT == sessionType) {
            CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
            if (netStatus == 0) {
                Intent intent = new Intent("com.huawei.rcs.call.ASSIANT_VIDEO_STOP_MODE");
                intent.putExtra(PARAM_CALL_SESSION, callSession);
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
            } else if (1 == netStatus) {
                Intent intent = new Intent("com.huawei.rcs.call.ASSIANT_VIDEO_START_MODE");
                intent.putExtra(PARAM_CALL_SESSION, callSession);
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
            }
            if (callSession == null) {
                LogApi.d(TAG, "CallApi sent sendNetStatusChangeAssiantBroadcast invalid sessionId.");
            } else {
                SciLog.logNty(TAG, "sendNetStatusChangeAssiantBroadcast: recv assiant video mode:" + netStatus);
            }
        }
    }

    /**
     * The broadcast is sent even when the ID is unknown, with a null session extra.
     */
    private static void receiveResolutionChange(long sessionId, int videoType, int width, int height) {
        LogApi.d(TAG, "CallApi receiveResolutionChange: Session video resolution change, session " + sessionId
                + " VideoType:" + videoType + " width:" + width + " height:" + height);
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        Intent intent = new Intent("com.huawei.rcs.call.VIDEO_RESOLUTION_CHANGE");
        intent.putExtra(PARAM_CALL_SESSION, callSession);
        intent.putExtra("video_type", videoType);
        intent.putExtra("video_width", width);
        intent.putExtra("video_height", height);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        if (callSession == null) {
            LogApi.d(TAG, "CallApi sent sendResolutionChangeBroadcast invalid sessionId.");
        } else {
            SciLog.logNty(TAG, "EVENT_CALL_VIDEO_RESOLUTION_CHANGE: VideoType:" + videoType + " width:" + width
                    + " height:" + height);
        }
    }

    private static void receiveEncodeResolutionChange(long sessionId, int videoType, int width, int height,
            boolean restartCamera) {
        LogApi.d(TAG, "CallApi receiveEncodeResolutionChange: Session video resolution change, session "
                + sessionId + " VideoType:" + videoType + " width:" + width + " height:" + height
                + " restartCamera:" + restartCamera);
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        Intent intent = new Intent("com.huawei.rcs.call.VIDEO_ENCODERESOLUTION_CHANGE");
        intent.putExtra(PARAM_CALL_SESSION, callSession);
        intent.putExtra("video_type", videoType);
        intent.putExtra("video_width", width);
        intent.putExtra("video_height", height);
        intent.putExtra("video_restartcamera", restartCamera);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        if (callSession == null) {
            LogApi.d(TAG, "CallApi sent sendEncodeResolutionChangeBroadcast invalid sessionId.");
        } else {
            SciLog.logNty(TAG, "EVENT_CALL_VIDEO_ENCODERESOLUTION_CHANGE: VideoType:" + videoType + " width:"
                    + width + " height:" + height + " restartCamera:" + restartCamera);
        }
    }

    /**
     * The broadcast result only shows whether any local receiver matched; it is logged and not
     * returned.
     */
    private static void receiveCallSipInfo(long sessionId, int bodyType, int minorType, String body) {
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        LogApi.d(TAG, "callSipInfo dwCallId:" + sessionId + "iBodyType:" + bodyType + "iMinorType" + minorType);
        Intent intent = new Intent("com.huawei.rcs.call.EVENT_CALL_CONN_INFO_REPORT");
        intent.putExtra(PARAM_CALL_SESSION, callSession);
        intent.putExtra("call_info_body", body);
        intent.putExtra("call_info_body_type", bodyType);
        intent.putExtra("call_info_body_minor_type", minorType);
        boolean result = LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        LogApi.d(TAG, "CallApi callSipInfo result:" + result);
    }

    /**
     * Ignored entirely while a conference is established. On success the status becomes 5; on
     * failure the old status is broadcast as both old and new, so listeners still get a reply.
     */
    private static void receiveCallSessionHoldResult(long sessionId, long result) {
        LogApi.d(TAG, "CallApi reveiveCallSessionHoldResult: reveiveCallSessionHoldResult, sessionId: " + sessionId);
        if (ConferenceApi.isConferenceEstablished()) {
            LogApi.d(TAG, "CallApi reveiveCallSessionUnholdResult: 3pty conference, sessionId: " + sessionId);
            return;
        }
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        if (callSession == null) {
            LogApi.d(TAG, "updateCallSessionOnHoldResult session is null.");
        } else if (result == 0) {
            int oldStatus = callSession.getStatus();
            callSession.setStatus(5);
            sendCallStatusChangedBroadcast(callSession, oldStatus, 5);
        } else {
            int oldStatus = callSession.getStatus();
            callSession.setStatus(oldStatus);
            sendCallStatusChangedBroadcast(callSession, oldStatus, oldStatus);
        }
    }

    /**
     * Mirrors the hold result: skipped during an established conference, status 4 on success, and
     * an unchanged-status broadcast on failure.
     */
    private static void receiveCallSessionUnholdResult(long sessionId, long result) {
        LogApi.d(TAG, "CallApi reveiveCallSessionUnholdResult: reveiveCallSessionUnholdResult, sessionId: " + sessionId);
        if (!ConferenceApi.isConferenceEstablished()) {
            CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
            if (callSession == null) {
                LogApi.d(TAG, "updateCallSessionOnUnholdResult session is null.");
            } else if (result == 0) {
                int oldStatus = callSession.getStatus();
                callSession.setStatus(4);
                sendCallStatusChangedBroadcast(callSession, oldStatus, 4);
            } else {
                int oldStatus = callSession.getStatus();
                sendCallStatusChangedBroadcast(callSession, oldStatus, oldStatus);
            }
        }
    }

    /**
     * Builds the STATUS_CHANGED broadcast itself, so it carries no SIP cause or reason text. The
     * session is removed without any tone or audio-route handling.
     */
    private static void receiveVideoSharingTerminated(long sessionId, long statCode, long sipStatusCode) {
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        if (callSession == null) {
            LogApi.d(TAG, "CallApi receiveVideoSharingTerminated invalid sessionId");
            return;
        }
        int oldStatus = callSession.getStatus();
        callSession.setStatus(0);
        callSession.setSipStatusCode(sipStatusCode);
        Intent intent = new Intent("com.huawei.rcs.call.STATUS_CHANGED");
        intent.putExtra(PARAM_CALL_SESSION, callSession);
        intent.putExtra("old_status", oldStatus);
        intent.putExtra("new_status", 0);
        intent.putExtra("sip_status_code", callSession.getSipStatusCode());
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        SciLog.logNty(TAG, "EVENT_CALL_STATUS_CHANGED: video share term idle ID:" + sessionId + " statCode"
                + statCode + "StatusCode" + sipStatusCode);
        callSessionsHash.remove(sessionId);
    }

    private static void receiveCallSessionTerminated(long sessionId, long termCode, long sipCause,
            long sipStatusCode, long q850Cause, String warningText, String reasonText) {
        LogApi.d(TAG, "CallApi receiveCallSessionTerminated: receiveCallSessionTerminated, sessionId: " + sessionId);
        // A missing map or an unknown ID returns here. The entry is removed at the end, so a
        // second termination for the same ID is ignored.
        if (callSessionsHash == null || !callSessionsHash.containsKey(sessionId)) {
            LogApi.d(TAG, "CallApi receiveCallSessionTerminated: the session has already termed ");
            return;
        }
        if (getCallSessionAmount() > 1 && enteredConference) {
            LogApi.d(TAG, "CallApi receiveCallSessionTerminated: sessionId: " + sessionId
                    + " getCallSessionAmount(): " + getCallSessionAmount() + " isEnteredConference: "
                    + enteredConference + ", now no return!!!!");
        }
        // All four alerting sounds stop before any end tone starts, so the end tone never overlaps
        // ringback, waiting tone, ring or vibration. A delayed ringback not yet started is dropped.
        handler.removeCallbacks(ringDelayRunnable);
        stopWaitingTone();
        stopRingbackTone();
        stopIncomingRingtone();
        stopVibrate();
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        if (callSession == null) {
            LogApi.d(TAG, "receiveCallSessionTerminated session is null.");
            return;
        }
        int status = callSession.getStatus();
        // play the end tone only when the peer ended an active or ringing call
        if ((status == 4 || status == 6 || status == 5 || status == 1 || status == 3)
                && callSession.isTerminatedByPeer() && !ConferenceApi.isConferenceEstablished()) {
            stopTonePlayer();
            // When not on speaker, the mode becomes in-call so the end tone plays on the earpiece,
            // or on SCO when Bluetooth is available.
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                if (isBluetoothAvailable()) {
                    turnBluetoothSco(true);
                }
            }
            String packageName = appContext.getPackageName();
            int toneId = 0;
            // The mapped code picks the tone: 0 plays term, 1 or 4 play call_failed, and 2 plays
            // busy. Other codes get no tone, and audio is restored at once.
            switch ((int) termCode) {
                case 0:
                    toneId = appContext.getResources().getIdentifier("term", "raw", packageName);
                    break;
                case 1:
                case 4:
                    toneId = appContext.getResources().getIdentifier("call_failed", "raw", packageName);
                    break;
                case 2:
                    toneId = appContext.getResources().getIdentifier("busy", "raw", packageName);
                    break;
                default:
                    break;
            }
            boolean tonePlayed = false;
            // When a tone starts, audio restoration waits toneDelay, 2500 ms, so that the mode
            // reset does not cut the tone. Otherwise restoration happens at once.
            if (toneId != 0 && true == playTone) {
                tonePlayer = createRingtonePlayer(appContext, toneId, AudioManager.STREAM_VOICE_CALL);
                if (tonePlayer != null) {
                    tonePlayer.start();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopTonePlayer();
                            restoreAudioAfterCall();
                        }
                    }, toneDelay);
                    tonePlayed = true;
                }
            }
            if (!tonePlayed) {
                restoreAudioAfterCall();
            }
        } else {
            restoreAudioAfterCall();
        }
        // The earlier error code is always overwritten: 4 for camera failure and 1 for every other
        // end, normal endings included.
        if (termCode == SESSION_TERMINATED_CAMERA_FAILED) {
            LogApi.d(TAG, "receiveCallSessionTerminated reason:" + termCode);
            callSession.setErrCode(4);
        } else {
            LogApi.d(TAG, "receiveCallSessionTerminated old errcode:" + callSession.getErrCode());
            callSession.setErrCode(1);
        }
        callSession.setSipCause(sipCause);
        callSession.setQ850Cause(q850Cause);
        callSession.setWarningText(warningText);
        callSession.setReasonText(reasonText);
        callSession.setSipStatusCode(sipStatusCode);
        // release the locks when the last call ends
        if (1 == SciCall.getCallCount()) {
            if (!supWakeLock) {
                LogApi.d(TAG, "releaseKeyguardWakeWifiLocks is not Support WakeLock");
            } else {
                if (!wakeWithoutUnlock && keyguardLock != null) {
                    keyguardLock.reenableKeyguard();
                    keyguardLock = null;
                }
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                    wakeLock = null;
                }
                if (wifiLock != null && wifiLock.isHeld()) {
                    wifiLock.release();
                    wifiLock = null;
                }
            }
        }
        // Must run before the map entry is removed, because it looks the session up there and
        // walks the remaining sessions.
        updateCallSessionOnTerm(sessionId);
        // Cleared by any termination, even of a call unrelated to the conference.
        enteredConference = false;
        callSessionsHash.remove(sessionId);
    }

    /**
     * The status becomes 4 and the feature caps are stored; the broadcast carries no SIP details.
     */
    private static void receiveVideoSharingAccepted(long sessionId, String featureCapsUri) {
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        if (callSession == null) {
            LogApi.d(TAG, "CallApi receiveVideoSharingAccepted invalid sessionId");
            return;
        }
        int oldStatus = callSession.getStatus();
        callSession.setStatus(4);
        callSession.setFeatureCapsUri(featureCapsUri);
        Intent intent = new Intent("com.huawei.rcs.call.STATUS_CHANGED");
        intent.putExtra(PARAM_CALL_SESSION, callSession);
        intent.putExtra("old_status", oldStatus);
        intent.putExtra("new_status", 4);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        SciLog.logNty(TAG, "EVENT_CALL_STATUS_CHANGED: video share connected:" + sessionId);
    }

    /**
     * A new session is recorded under the stack's ID before the URIs are set; listeners read both
     * from the broadcast.
     */
    private static void receiveVideoSharingRequest(long sessionId, String displayName, String number,
            String featureCapsUri, String referredByUri) {
        PeerInfo peerInfo = new PeerInfo(displayName, number);
        CallSession callSession = new CallSession(0, 2, 4, peerInfo, sessionId, 2, true, false, false);
        recordCallSession(callSession);
        callSession.setFeatureCapsUri(featureCapsUri);
        callSession.setReferredByUri(referredByUri);
        Intent intent = new Intent("com.huawei.rcs.call.VIDEO_SHARE_REQUEST_INVITATION");
        intent.putExtra(PARAM_CALL_SESSION, callSession);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        SciLog.logNty(TAG, "EVENT_VIDEO_SHARE_REQUEST_INVITATION: video share request incoming ID:" + sessionId);
    }

    private static void receiveVideoSharingAlerted(long sessionId, boolean withEarlyMedia) {
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        if (callSession == null) {
            LogApi.d(TAG, "receiveVideoSharingAlerted invalid sessionId");
            return;
        }
        int oldStatus = callSession.getStatus();
        callSession.setStatus(3);
        Intent intent = new Intent("com.huawei.rcs.call.STATUS_CHANGED");
        intent.putExtra(PARAM_CALL_SESSION, callSession);
        intent.putExtra("old_status", oldStatus);
        intent.putExtra("new_status", 3);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        SciLog.logNty(TAG, "EVENT_CALL_STATUS_CHANGED: video share alerting ID:" + sessionId);
    }

    /**
     * Uses the generic INVITATION action, unlike video-share requests, so call and share
     * invitations reach the same listeners.
     */
    private static void receiveVideoSharingInvitation(long sessionId, String displayName, String number,
            String featureCapsUri, String referredByUri) {
        PeerInfo peerInfo = new PeerInfo(displayName, number);
        CallSession callSession = new CallSession(0, 2, 7, peerInfo, sessionId, 2, true, false, false);
        recordCallSession(callSession);
        callSession.setFeatureCapsUri(featureCapsUri);
        callSession.setReferredByUri(referredByUri);
        Intent intent = new Intent("com.huawei.rcs.call.INVITATION");
        intent.putExtra(PARAM_CALL_SESSION, callSession);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        SciLog.logNty(TAG, "EVENT_CALL_INVITATION: video share incoming ID:" + sessionId);
    }

    private static void receiveCallSessionAccepted(long sessionId, boolean isVideoCall, String featureCapsUri) {
        LogApi.d(TAG, "CallApi receiveCallSessionAccepted: receiveCallSessionAccepted, sessionId: " + sessionId
                + "isVideoCall: " + isVideoCall + " pcFeatureCapsUri : " + featureCapsUri);
        // Unknown IDs, such as calls already ended, are ignored before any sound or route changes.
        if (!callSessionsHash.containsKey(sessionId)) {
            LogApi.d(TAG, "CallApi receiveCallSessionAccepted: the session is termed " + sessionId);
            return;
        }
        stopWaitingTone();
        stopRingbackTone();
        stopIncomingRingtone();
        stopVibrate();
        // Two device models need an explicit mode change. Those at or above Honeycomb get
        // in-communication mode, older ones get in-call mode.
        if (Build.MODEL.equalsIgnoreCase("GT-I9103") || Build.MODEL.equalsIgnoreCase("M030")) {
            LogApi.d(TAG, "setAudioModeInComunication currrent device is " + Build.MODEL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                LogApi.d(SciCallCb.class.getName(), "Android 11 or bigger");
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                LogApi.d(SciCallCb.class.getName(), "Android smaller 11");
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
        }
        // Only incoming calls change the speaker. A video call (type 1) without a wired headset
        // turns it on, and any other case turns it off; Bluetooth is not considered here.
        if (!SciCall.isCaller(sessionId)) {
            if (1 == SciCall.getCallType(sessionId) && !audioManager.isWiredHeadsetOn()) {
                audioManager.setSpeakerphoneOn(true);
            } else {
                audioManager.setSpeakerphoneOn(false);
            }
        }
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        if (callSession == null) {
            LogApi.d(TAG, "updateCallSessionOnAccepted session is null.");
            return;
        }
        int oldStatus = callSession.getStatus();
        // an answering session is reported as incoming
        if (oldStatus == 8) {
            oldStatus = 2;
        }
        callSession.setStatus(4);
        callSession.setOccurDate(System.currentTimeMillis());
        callSession.setFeatureCapsUri(featureCapsUri);
        // For detail types 3, 5 and 6, the origin type and type are rewritten from whether the
        // connected call carries video. A type 5 call that connected with video keeps its values.
        switch (callSession.getDetailsType()) {
            case 3:
                callSession.setOriginType(1);
                callSession.setType(0);
                break;
            case 5:
                if (!isVideoCall) {
                    callSession.setOriginType(2);
                    callSession.setType(0);
                }
                break;
            case 6:
                callSession.setOriginType(isVideoCall ? 4 : 1);
                callSession.setType(isVideoCall ? 1 : 0);
                break;
            default:
                break;
        }
        sendCallStatusChangedBroadcast(callSession, oldStatus, 4);
        // Answer statistics are logged only for calls this side started.
        if (SciCall.isCaller(sessionId)) {
            if (callSession.getType() == 0) {
                SciUplog.logStatic("Ca_ACa", "AudioCall_Answer", "SA_SuccessRate", false);
                SciUplog.logStatic("Ca_ACa", "AudioCall_Answer", "SA_SuccessRate_AutoTest", true);
            }
            if (1 == callSession.getType()) {
                SciUplog.logStatic("Ca_VCa", "VideoCall_Answer", "SA_SuccessRate", false);
                SciUplog.logStatic("Ca_VCa", "VideoCall_Answer", "SA_SuccessRate_AutoTest", true);
            }
        }
    }

    private static void receiveCallSessionAlerted(long sessionId, boolean withEarlyMedia, boolean isVideo) {
        LogApi.d(TAG, "CallApi receiveCallSessionAlerted: receiveCallSessionAlerted, sessionId: " + sessionId);
        // The delayed ringback is cancelled on non-adapted phones; adapted phones never scheduled
        // it.
        if (!isAdaptedPhone()) {
            LogApi.d(TAG, "receiveCallSessionAlerted currrent device is " + Build.MODEL);
            handler.removeCallbacks(ringDelayRunnable);
        }
        stopRingbackTone();
        // Without early media, local ringback loops until stopped. With early media, the peer's
        // audio is heard instead.
        if (!withEarlyMedia && !isAdaptedPhone()) {
            startRingbackTone();
        }
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        if (callSession == null) {
            LogApi.d(TAG, "updateCallSessionOnAlerted session is null.");
            return;
        }
        // A video alert sets type 1. An audio alert with early media sets type 0, and one without
        // early media keeps the current type.
        if (isVideo) {
            callSession.setType(1);
        } else if (withEarlyMedia) {
            callSession.setType(0);
        }
        int oldStatus = callSession.getStatus();
        callSession.setStatus(3);
        callSession.setWithEarlyMedia(withEarlyMedia);
        sendCallStatusChangedBroadcast(callSession, oldStatus, 3);
        // Ring statistics are logged only for the first alert after the outgoing status.
        if (1 == oldStatus) {
            if (callSession.getType() == 0) {
                SciUplog.logStatic("Ca_ACa", "AudioCall_Ring", "SA_SuccessRate", false);
                SciUplog.logStatic("Ca_ACa", "AudioCall_Ring", "SA_SuccessRate_AutoTest", true);
            }
            if (1 == callSession.getType()) {
                SciUplog.logStatic("Ca_VCa", "VideoCall_Ring", "SA_SuccessRate", false);
                SciUplog.logStatic("Ca_VCa", "VideoCall_Ring", "SA_SuccessRate_AutoTest", true);
            }
        }
    }

    private static void receiveCallSessionInvitation(long sessionId, boolean isVideo, boolean isConference,
            boolean withSdp, String displayName, String uri, String number, String featureCapsUri,
            String referredByUri) {
        LogApi.d(TAG, "CallApi receiveCallSessionInvitation: Receive call invitation from " + number
                + "isEnteredConference: " + enteredConference + " bWithSDP: " + withSdp
                + " pcFeatureCapsUri : " + featureCapsUri + "pcReferredByUri : " + referredByUri);
        // While in a conference, each incoming call is ended at once and never recorded, so no
        // invitation broadcast is sent.
        if (enteredConference) {
            terminateCall(sessionId);
            return;
        }
        // During a foreground audio call, a looping waiting tone plays instead of the ring. It
        // stops on accept or termination, and the locks and ringer handling below are skipped.
        if (SciCall.existFgAudioCall()) {
            // a call is ongoing: play the waiting tone
            stopWaitingTone();
            String packageName = appContext.getPackageName();
            int waitToneId = appContext.getResources().getIdentifier("ringback", "raw", packageName);
            if (waitToneId != 0) {
                waitingTonePlayer = createRingtonePlayer(appContext, waitToneId, AudioManager.STREAM_VOICE_CALL);
                if (waitingTonePlayer != null) {
                    waitingTonePlayer.start();
                }
            }
        } else {
            if (audioManager.isMusicActive()) {
                // Transient duck focus is requested, and then pause and stop commands are
                // broadcast so that music apps stop before the ring starts.
                if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus(null,
                        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)) {
                    LogApi.d(TAG, "CallApi pausePlayingMusic: AudioManager Request Audio Success");
                } else {
                    LogApi.d(TAG, "CallApi pausePlayingMusic: AudioManager Request Audio Failed");
                }
                Intent pauseIntent = new Intent("com.android.music.musicservicecommand.togglepause");
                pauseIntent.putExtra("command", "pause");
                appContext.sendBroadcast(pauseIntent);
                Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                mediaButtonIntent.putExtra(Intent.EXTRA_KEY_EVENT,
                        new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_STOP));
                appContext.sendBroadcast(mediaButtonIntent);
            }
            acquireKeyguardWakeWifiLocks();
            stopTonePlayer();
            SciAudioManager.saveSysCfg(appContext);
            if (true == playIncomingRing) {
                // Silent mode plays nothing, and vibrate mode only vibrates. Normal mode rings and
                // vibrates if the system says so, and any other mode rings.
                switch (audioManager.getRingerMode()) {
                    case AudioManager.RINGER_MODE_SILENT:
                        stopVibrate();
                        stopIncomingRingtone();
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        startVibrate();
                        break;
                    case AudioManager.RINGER_MODE_NORMAL:
                        startRingTone(sessionId);
                        if (audioManager.shouldVibrate(AudioManager.VIBRATE_TYPE_RINGER)) {
                            startVibrate();
                        }
                        break;
                    default:
                        startRingTone(sessionId);
                        break;
                }
            }
        }
        PeerInfo peerInfo = new PeerInfo(displayName, number, uri);
        // Type, origin and peer come from the invitation. The last argument is true when the
        // invitation came without SDP.
        CallSession callSession = new CallSession(0, isVideo ? 1 : 0, isVideo ? 6 : 3, peerInfo, sessionId, 2,
                true, isConference, !withSdp);
        callSession.setFeatureCapsUri(featureCapsUri);
        callSession.setReferredByUri(referredByUri);
        // History-info numbers are read by index. The list stays null, not empty, when the stack
        // reports none.
        int hiInfoCount = SciCall.getHiInfoCount((int) sessionId);
        callSession.setRingtype(sessionId);
        List historyInfoNumbers = null;
        if (hiInfoCount != 0) {
            historyInfoNumbers = new ArrayList();
            for (int i = 0; i < hiInfoCount; i++) {
                historyInfoNumbers.add(SciCall.getHiInfoNumber((int) sessionId, i));
            }
            LogApi.d(TAG, "CallApi receiveCallSessionInvitation:  History-info Numbers:  "
                    + historyInfoNumbers.toString());
        }
        callSession.setHistoryInfoNumList(historyInfoNumbers);
        callSession.setAutoAnswer(SciCall.getAnswerMode((int) sessionId));
        callSession.setNurse(SciCall.getNurse((int) sessionId));
        LogApi.d(TAG, "CallApi receiveCallSessionInvitation isNurse:" + callSession.isNurse());
        // Recorded before the broadcast, so that listeners can look the session up by its ID.
        recordCallSession(callSession);
        Intent intent = new Intent("com.huawei.rcs.call.INVITATION");
        intent.putExtra(PARAM_CALL_SESSION, callSession);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        SciLog.logNty(TAG, "EVENT_CALL_INVITATION: call incoming ID:" + callSession.getSessionId());
    }

    private static void receiveCallDiagnosesReport(long sessionId, int diagnosesResult, int diagnosesSrc) {
        boolean valid = true;
        LogApi.d(TAG, "CallApi receiveCallDiagnosesReport sessionId: " + sessionId);
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        if (callSession == null) {
            LogApi.e(TAG, "CallApi receiveCallDiagnosesReport invalid sessionId: " + sessionId);
            return;
        }
        // Results 0, 3, 4 and 5 accept any source. Result 1 needs a source from 0 to 10, result 2
        // one from 11 to 14, and any other result is invalid. For example, result 2 with source 9
        // is only logged.
        switch (diagnosesResult) {
            case 0:
            case 3:
            case 4:
            case 5:
                break;
            case 1:
                if (diagnosesSrc < 0 || diagnosesSrc > 10) {
                    valid = false;
                }
                break;
            case 2:
                if (diagnosesSrc < 11 || diagnosesSrc > 14) {
                    valid = false;
                }
                break;
            default:
                valid = false;
                break;
        }
        if (!valid) {
            LogApi.e(TAG, "CallApi receiveCallDiagnosesReport invalid diagnoses report { iDiagnosesResult: "
                    + diagnosesResult + ", iDiagnosesSrc: " + diagnosesSrc + " }.");
        } else {
            callSession.setDiagnosesResult(diagnosesResult);
            callSession.setDiagnosesSrc(diagnosesSrc);
            Intent intent = new Intent("com.huawei.rcs.call.EVENT_CALL_DIAGNOSES_REPORT");
            intent.putExtra(PARAM_CALL_SESSION, callSession);
            intent.putExtra("call_diagnoses_result", diagnosesResult);
            intent.putExtra("call_diagnoses_src", diagnosesSrc);
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
            SciLog.logNty(TAG, "EVENT_CALL_DIAGNOSES_REPORT: session ID:" + callSession.getSessionId()
                    + ", iDiagnosesResult: " + diagnosesResult + ", iDiagnosesSrc: " + diagnosesSrc);
        }
    }

    /**
     * The status is set to 5 whatever the result. The mapped result travels in the extra, so
     * listeners must check it.
     */
    private static void receiveCallHoldOperateResult(long sessionId, long result) {
        LogApi.d(TAG, "CallApi receiveCallHoldOperateResult sessionId: " + sessionId);
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        if (callSession == null) {
            LogApi.d(TAG, "CallApi receiveCallHoldOperateResult invalid sessionId");
            return;
        }
        int operateResult = mapScTerminatedCodeToSaNew(result);
        int oldStatus = callSession.getStatus();
        callSession.setStatus(5);
        Intent intent = new Intent("com.huawei.rcs.call.EVENT_CALL_HOLD_RESULT");
        intent.putExtra(PARAM_CALL_SESSION, callSession);
        intent.putExtra("call_operate_result", operateResult);
        intent.putExtra("old_status", oldStatus);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        SciLog.logNty(TAG, "EVENT_CALL_HOLD_RESULT: call hold result ID:" + callSession.getSessionId());
    }

    /**
     * The status is set to 4 whatever the result; the mapped code is in the extra.
     */
    private static void receiveCallUnholdOperateResult(long sessionId, long result) {
        LogApi.d(TAG, "CallApi receiveCallUnholdOperateResult sessionId: " + sessionId);
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        if (callSession == null) {
            LogApi.d(TAG, "CallApi receiveCallUnholdOperateResult invalid sessionId");
            return;
        }
        int operateResult = mapScTerminatedCodeToSaNew(result);
        int oldStatus = callSession.getStatus();
        callSession.setStatus(4);
        Intent intent = new Intent("com.huawei.rcs.call.EVENT_CALL_UNHOLD_RESULT");
        intent.putExtra(PARAM_CALL_SESSION, callSession);
        intent.putExtra("call_operate_result", operateResult);
        intent.putExtra("old_status", oldStatus);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        SciLog.logNty(TAG, "EVENT_CALL_UNHOLD_RESULT: call unhold result ID:" + callSession.getSessionId());
    }

    private static void receiveCallSessionHeld(long sessionId) {
        LogApi.d(TAG, "CallApi reveiveCallSessionHeld: reveiveCallSessionHeld, sessionId: " + sessionId);
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        if (callSession == null) {
            LogApi.d(TAG, "updateCallSessionOnHeld session is null.");
        } else {
            int oldStatus = callSession.getStatus();
            callSession.setStatus(6);
            sendCallStatusChangedBroadcast(callSession, oldStatus, 6);
        }
    }

    private static void receiveCallSessionUnheld(long sessionId) {
        LogApi.d(TAG, "CallApi reveiveCallSessionUnheld:  reveiveCallSessionUnheld, sessionId: " + sessionId);
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        if (callSession == null) {
            LogApi.d(TAG, "updateCallSessionOnUnheld session is null.");
        } else {
            int oldStatus = callSession.getStatus();
            callSession.setStatus(4);
            sendCallStatusChangedBroadcast(callSession, oldStatus, 4);
        }
    }

    /**
     * The broadcast is sent even for an unknown ID, with a null session.
     */
    private static void receiveNetworkQualityNotification(long sessionId, long quality) {
        LogApi.d(TAG, "CallApi reveiveNetworkQualityNotification: Notify session network quality: " + quality);
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        Intent intent = new Intent("com.huawei.rcs.call.QOS_REPORT");
        intent.putExtra(PARAM_CALL_SESSION, callSession);
        intent.putExtra("call_qos", (int) quality);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        if (callSession == null) {
            LogApi.d(TAG, "CallApi sent CallQosReportBroadcast invalid sessionId.");
        }
    }

    private static void receiveConferenceEntered(long sessionId) {
        LogApi.d(TAG, "CallApi reveiveConferenceEntered: reveiveConferenceEntered, sessionId: " + sessionId);
        // The flag is set before the broadcasts, so invitations arriving during them are already
        // refused.
        enteredConference = true;
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        Intent intent = new Intent("com.huawei.rcs.call.CONFERENCE_ENTERED");
        intent.putExtra(PARAM_CALL_SESSION, callSession);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        if (callSession == null) {
            LogApi.d(TAG, "CallApi sent ConferenceEnteredBroadcast invalid sessionId.");
        } else {
            SciLog.logNty(TAG, "EVENT_CALL_CONFERENCE_ENTERED: conference entered ID:" + callSession.getSessionId());
        }
        ConferenceApi.sendConferenceEnteredBroadcast(sessionId);
    }

    private static void receiveVideoArrived(long sessionId, long payloadType) {
        LogApi.d(TAG, "CallApi reveiveVideoArrived: Session video arrived, payload is " + payloadType);
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        Intent intent = new Intent("com.huawei.rcs.call.VIDEO_STREAM_ARRIVED");
        intent.putExtra(PARAM_CALL_SESSION, callSession);
        intent.putExtra("payload_type", payloadType);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        if (callSession == null) {
            LogApi.d(TAG, "CallApi sent VideoStreamArrivedBroadcast invalid sessionId.");
        } else {
            SciLog.logNty(TAG, "EVENT_CALL_VIDEO_STREAM_ARRIVED: recv first video packet ID:"
                    + callSession.getSessionId() + " payload type: " + payloadType);
        }
    }

    private static void receiveAssistantStatusChange(long sessionId, long status) {
        LogApi.d(TAG, "CallApi receiveAssistantStatusChange: receiveAssistantStatusChange, sessionId: " + sessionId);
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        Intent intent = new Intent("com.huawei.rcs.call.EVENT_CALL_ASSIST_STATUS_CHANGE");
        intent.putExtra(PARAM_CALL_SESSION, callSession);
        intent.putExtra("assist_status", status);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        if (callSession == null) {
            SciLog.logNty(TAG, "EVENT_CALL_ASSIST_STATUS_CHANGE: change assistant no session");
        } else {
            SciLog.logNty(TAG, "EVENT_CALL_ASSIST_STATUS_CHANGE: change assistant ID:" + callSession.getSessionId()
                    + " status:" + status);
        }
    }

    private static void receiveFirstFrameArrived(long sessionId) {
        LogApi.d(TAG, "CallApi receiveFirstFrameArrived: Session frame arrived");
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        Intent intent = new Intent("com.huawei.rcs.call.VIDEO_FIRST_FRAME_ARRIVED");
        intent.putExtra(PARAM_CALL_SESSION, callSession);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        if (callSession == null) {
            LogApi.d(TAG, "CallApi sent sendVideoFirstFrameArrivedBroadcast invalid sessionId.");
        } else {
            SciLog.logNty(TAG, "EVENT_CALL_VIDEO_FIRST_FRAME_ARRIVED: recv first video frame ID:"
                    + callSession.getSessionId());
        }
    }

    private static void receiveAssistantErrorStatusChange(long sessionId, long status) {
        LogApi.d(TAG, "CallApi receiveAssistantStatusChange: receiveAssistantStatusChange, sessionId: " + sessionId);
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        Intent intent = new Intent("com.huawei.rcs.call.EVENT_CALL_ASSIST_ERROR_STATUS_CHANGE");
        intent.putExtra(PARAM_CALL_SESSION, callSession);
        intent.putExtra("error_assist__status", status);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        if (callSession == null) {
            SciLog.logNty(TAG, "EVENT_CALL_ASSIST_ERROR_STATUS_CHANGE: change assistant no session");
        } else {
            SciLog.logNty(TAG, "EVENT_CALL_ASSIST_ERROR_STATUS_CHANGE: change assistant ID:"
                    + callSession.getSessionId() + " status:" + status);
        }
    }

    /**
     * The callwait tone loops until the timer fires after callWaitDelay. The timer stops it only
     * if playTone is still true then. The broadcast always reports audio to video.
     */
    private static void receiveAddingVideoInvitation(long sessionId) {
        LogApi.d(TAG, "CallApi reveiveAddingVideoInvitation: reveiveAddingVideoInvitation, sessionId: " + sessionId);
        stopWaitingTone();
        String packageName = appContext.getPackageName();
        int callWaitId = appContext.getResources().getIdentifier("callwait", "raw", packageName);
        if (callWaitId != 0) {
            waitingTonePlayer = createRingtonePlayer(appContext, callWaitId, AudioManager.STREAM_VOICE_CALL);
            if (waitingTonePlayer != null) {
                waitingTonePlayer.start();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (true == playTone) {
                        stopWaitingTone();
                    }
                }
            }, callWaitDelay);
        }
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        Intent intent = new Intent("com.huawei.rcs.call.TYPE_CHANGE_INVITATION");
        intent.putExtra(PARAM_CALL_SESSION, callSession);
        intent.putExtra("old_type", 0);
        intent.putExtra("new_type", 1);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        if (callSession == null) {
            SciLog.logNty(TAG, "EVENT_CALL_TYPE_CHANGED_INVITATION: add video request no session");
        } else {
            SciLog.logNty(TAG, "EVENT_CALL_TYPE_CHANGED_INVITATION: add video request ID:"
                    + callSession.getSessionId());
        }
    }

    /**
     * The stack's raw status code is broadcast unchanged, with no mapping.
     */
    private static void receiveCallTransferResult(long sessionId, long transferResult) {
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        LogApi.d(TAG, "callTransferResult dwCallId:" + sessionId + " dwStatCode" + transferResult);
        Intent intent = new Intent("com.huawei.rcs.call.EVENT_CALL_TRANSFER_RESULT");
        intent.putExtra(PARAM_CALL_SESSION, callSession);
        intent.putExtra("transfer_result", transferResult);
        boolean result = LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        LogApi.d(TAG, "CallApi callTransferResult result:" + result);
    }

    private static void receiveStopPictureDisplayFinish(long sessionId) {
        LogApi.d(TAG, "CallApi receiveStopPictureDisplayfinish: receiveStopPictureDisplayfinish, sessionId: "
                + sessionId);
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        Intent intent = new Intent("com.huawei.rcs.call.EVENT_CALL_STOP_PICTURE_DISPLAY_FINISH");
        intent.putExtra(PARAM_CALL_SESSION, callSession);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        if (callSession == null) {
            SciLog.logNty(TAG, "sendStopPictureDisplayfinishBroadcast:  no session");
        } else {
            SciLog.logNty(TAG, "sendStopPictureDisplayfinishBroadcast: session ID:" + callSession.getSessionId());
        }
    }

    private static void receiveCallTransferTermed(long sessionId, long sipRet) {
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        LogApi.d(TAG, "callTransferTermed dwCallId:" + sessionId + "dwSipRet:" + sipRet);
        Intent intent = new Intent("com.huawei.rcs.call.EVENT_CALL_TRANSFER_TERMED");
        intent.putExtra(PARAM_CALL_SESSION, callSession);
        intent.putExtra("transfer_result", sipRet);
        boolean result = LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        LogApi.d(TAG, "CallApi callTransferTermed result:" + result);
    }

    private static void receiveAssistantVideoAddReq(long sessionId) {
        LogApi.d(TAG, "CallApi receiveAssistantVideoAddReq: receiveAssistantVideoAddReq, sessionId: " + sessionId);
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        Intent intent = new Intent("com.huawei.rcs.call.EVENT_CALL_ADDASSITANT");
        intent.putExtra(PARAM_CALL_SESSION, callSession);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        if (callSession == null) {
            SciLog.logNty(TAG, "EVENT_CALL_ADDASSITANT: add assistant no session");
        } else {
            SciLog.logNty(TAG, "EVENT_CALL_ADDASSITANT: add assistant ID:" + callSession.getSessionId());
        }
    }

    private static void receiveAssistantVideoRmvReq(long sessionId) {
        LogApi.d(TAG, "CallApi receiveAssistantVideoRmvReq: receiveAssistantVideoRmvReq, sessionId: " + sessionId);
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        Intent intent = new Intent("com.huawei.rcs.call.EVENT_CALL_RMVASSITANT");
        intent.putExtra(PARAM_CALL_SESSION, callSession);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        if (callSession == null) {
            SciLog.logNty(TAG, "EVENT_CALL_RMVASSITANT: rmv assistant no session");
        } else {
            SciLog.logNty(TAG, "EVENT_CALL_RMVASSITANT: rmv assistant ID:" + callSession.getSessionId());
        }
    }

    /**
     * The speaker is turned on unless the audio already goes to the speaker, SCO or a wired
     * headset. The session then becomes video and a type-change broadcast follows.
     */
    private static void receiveAddingVideoAccepted(long sessionId) {
        LogApi.d(TAG, "CallApi reveiveAddingVideoAccepted: reveiveAddingVideoAccepted, sessionId: " + sessionId);
        stopWaitingTone();
        if (!audioManager.isSpeakerphoneOn() && !audioManager.isBluetoothScoOn()
                && !audioManager.isWiredHeadsetOn()) {
            audioManager.setSpeakerphoneOn(true);
        }
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        if (callSession == null) {
            LogApi.d(TAG, "receiveAddingVideoAccepted session is null.");
        } else {
            callSession.setType(1);
            sendCallTypeChangedBroadcast(callSession, 0, 1);
        }
    }

    /**
     * The broadcast reports audio to audio, since the call stays audio.
     */
    private static void receiveAddingVideoRejected(long sessionId) {
        LogApi.d(TAG, "CallApi reveiveAddingVideoRejected: reveiveAddingVideoRejected, sessionId invalid: " + sessionId);
        stopWaitingTone();
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        Intent intent = new Intent("com.huawei.rcs.call.TYPE_CHANGE_REJECTED");
        intent.putExtra(PARAM_CALL_SESSION, callSession);
        intent.putExtra("old_type", 0);
        intent.putExtra("new_type", 0);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        if (callSession == null) {
            LogApi.d(TAG, "sent CallTypeChangeRejectBroadcast invalid sessionId.");
        } else {
            SciLog.logNty(TAG, "EVENT_CALL_TYPE_CHANGED_REJECTED: reject add video ID:" + callSession.getSessionId());
        }
    }

    private static void receiveAddingVideoCanceled(long sessionId) {
        LogApi.d(TAG, "CallApi receiveAddingVideoCanceled: receiveAddingVideoCanceled, sessionId invalid: " + sessionId);
        stopWaitingTone();
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        Intent intent = new Intent("com.huawei.rcs.call.TYPE_CHANGE_CANCELED");
        intent.putExtra(PARAM_CALL_SESSION, callSession);
        intent.putExtra("old_type", 0);
        intent.putExtra("new_type", 0);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        if (callSession == null) {
            LogApi.d(TAG, "sent sendCallTypeChangeCanceledBroadcast invalid sessionId.");
        } else {
            SciLog.logNty(TAG, "EVENT_CALL_TYPE_CHANGED_CANCELED: reject add video ID:" + callSession.getSessionId());
        }
    }

    /**
     * The speaker is turned off before the type returns to audio, whatever route was chosen when
     * video was added.
     */
    private static void receiveVideoRemoved(long sessionId) {
        LogApi.d(TAG, "CallApi reveiveVideoRemoved: reveiveVideoRemoved, sessionId: " + sessionId);
        if (audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(false);
        }
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        if (callSession == null) {
            LogApi.d(TAG, "receiveVideoRemoved session is null.");
        } else {
            callSession.setType(0);
            sendCallTypeChangedBroadcast((CallSession) callSessionsHash.get(sessionId), 1, 0);
        }
    }

    /**
     * The status itself is not changed. The broadcast reports 1 to 7, and nothing is sent when the
     * ID is unknown.
     */
    private static void receiveForwarded(long sessionId) {
        LogApi.d(TAG, "CallApi reveiveForwarded: reveiveForwarded, sessionId: " + sessionId);
        sendCallStatusChangedBroadcast((CallSession) callSessionsHash.get(sessionId), 1, 7);
    }

    private static void receiveCallCameraSwitched(long sessionId) {
        LogApi.d(TAG, "CallApi receiveCallCameraSwitched sessionId: " + sessionId);
        if (callSessionsHash.get(sessionId) == null) {
            LogApi.d(TAG, "CallApi receiveCallCameraSwitched invalid sessionId");
            return;
        }
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        Intent intent = new Intent("com.huawei.rcs.call.CAMERA_SWITCHED");
        intent.putExtra(PARAM_CALL_SESSION, callSession);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        if (callSession == null) {
            LogApi.d(TAG, "CallApi sent CameraSwitchedBroadcast invalid sessionId.");
        } else {
            SciLog.logNty(TAG, "EVENT_CALL_CAMERA_SWITCHED: camera switched ID:" + callSession.getSessionId());
        }
    }

    /**
     * Both video-started and camera-started events send the same CAMERA_STARTED broadcast.
     */
    private static void receiveCallVideoStarted(long sessionId) {
        LogApi.d(TAG, "CallApi receiveCallVideoStarted sessionId: " + sessionId);
        if (callSessionsHash.get(sessionId) == null) {
            LogApi.d(TAG, "CallApi receiveCallVideoStarted invalid sessionId");
        } else {
            sendCameraStartedBroadcast((CallSession) callSessionsHash.get(sessionId));
        }
    }

    private static void receiveCallCameraStarted(long sessionId) {
        LogApi.d(TAG, "CallApi receiveCallCameraStarted sessionId: " + sessionId);
        if (callSessionsHash.get(sessionId) == null) {
            LogApi.d(TAG, "CallApi receiveCallCameraStarted invalid sessionId");
        } else {
            sendCameraStartedBroadcast((CallSession) callSessionsHash.get(sessionId));
        }
    }

    /**
     * The updateCallSessionOnTerm method sets a terminated session to idle,
     * adds its call log and notifies the status change
     * @param sessionId id of the terminated call session
     */
    static void updateCallSessionOnTerm(long sessionId) {
        // Duration is counted only from status 4 or 5; any other status logs 0. The session
        // becomes idle before the loop below, so it never matches the waiting-call test itself.
        LogApi.d(TAG, "CallApi updateCallSessionOnTerm: sessionId " + sessionId);
        CallSession callSession = (CallSession) callSessionsHash.get(sessionId);
        if (callSession == null) {
            LogApi.d(TAG, "updateCallSessionOnTerm session is null.");
            return;
        }
        int oldStatus = callSession.getStatus();
        int duration = 0;
        if (callSession.getStatus() == 4 || callSession.getStatus() == 5) {
            duration = callSession.calcDuration();
        }
        callSession.setStatus(0);
        // accept the incoming calls waiting behind a call ended locally
        Iterator iterator = callSessionsHash.keySet().iterator();
        while (iterator.hasNext()) {
            CallSession otherSession = (CallSession) callSessionsHash.get(iterator.next());
            if (otherSession.getStatus() == 2 && !callSession.isTerminatedByPeer()) {
                otherSession.accept(0);
                otherSession.setStatus(8);
            }
        }
        // A log is added only when the manager exists, insertion is enabled, the SIP cause is not
        // 200 and no conference is established.
        if (CallLogManager.getInstance() != null && callLogInsertSysDb && 200 != callSession.getSipCause()
                && !ConferenceApi.isConferenceEstablished()) {
            String number = callSession.getPeer().getNumber();
            String sipContentType1 = null;
            String sipContentType3 = null;
            String sipContent;
            // For incoming calls the peer URI is overwritten with the session's SIP content 0, and
            // contents 1 and 3 go to the app's own log.
            if (callSession.isInComing()) {
                sipContent = callSession.getSipContent(0);
                callSession.getPeer().setUri(sipContent);
                sipContentType1 = callSession.getSipContent(1);
                sipContentType3 = callSession.getSipContent(3);
            } else {
                sipContent = callSession.getPeer().getUri();
            }
            // For example, "sip:5551234@host" becomes "5551234" after both trims.
            if (number.startsWith("sip:")) {
                number = number.substring("sip:".length());
            }
            if (number.contains("@")) {
                number = number.substring(0, number.indexOf("@"));
            }
            boolean addCallLog = true;
            // Only when config 72 is "1", a reason text with the parallel-fork message suppresses
            // the log entry.
            String config = LoginApi.getConfig(72, Integer.MAX_VALUE);
            if (config != null && config.equals("1")) {
                LogApi.i(TAG, "updateCallSessionOnTerm support Multi-Dev, ReasonText : " + callSession.getReasonText());
                String reasonText = callSession.getReasonText();
                if (!TextUtils.isEmpty(reasonText)
                        && reasonText.contains("SCSCF released the session because of parallel fork")) {
                    LogApi.i(TAG, "updateCallSessionOnTerm the invitation has been accepted by another callee with the same account, SDK should not add a calllog");
                    addCallLog = false;
                }
            }
            if (addCallLog) {
                // Chooses the system call log or the app's own provider; only the latter stores
                // the SIP contents.
                if (getIsUseSysCallLog()) {
                    CallLogManager.getInstance().insertSystemCallLog(number, callSession.getPeer().getName(),
                            callSession.getDetailsType(), duration, callSession.getOccurDate());
                } else {
                    CallLogManager.getInstance().insertCallLog(number, callSession.getPeer().getName(), sipContent,
                            callSession.getDetailsType(), duration, callSession.getOccurDate(), sipContentType1,
                            sipContentType3);
                }
            }
        }
        // Sent after the log write, so listeners see the log entry already in place.
        sendCallStatusChangedBroadcast(callSession, oldStatus, 0);
    }

    /**
     * The setCallLogInsertSysDb method is used to set whether need to add call
     * log to system db.
     */
    protected static void setCallLogInsertSysDb(boolean insertSysDb) {
        callLogInsertSysDb = insertSysDb;
    }

    /**
     * The isCallLogInsertSysDb method is used to get whether need to add call
     * log to system db.
     */
    
    protected static boolean isCallLogInsertSysDb() {
        return callLogInsertSysDb;
    }

    protected static void setIsPlayIncomingRing(boolean isPlay) {
        playIncomingRing = isPlay;
    }

    protected static void setIsPlayTone(boolean isPlay) {
        playTone = isPlay;
    }

    protected static boolean isPlayIncomingRing() {
        return playIncomingRing;
    }

    protected static boolean isPlayTone() {
        return playTone;
    }

    public static void setDtmfMode(boolean onOff) {
        dtmfMode = onOff;
    }

    /**
     * Whether the microphone is muted and the local tone played while sending
     * DTMF
     */
    static boolean dtmfMode = true;

    protected static void setSupWakeLock(boolean iswakelock) {
        supWakeLock = iswakelock;
    }

    /**
     * Read at lock time and at release time, so change it only between calls.
     */
    protected static void setWakeWithoutUnLock(boolean iswakeunlock) {
        wakeWithoutUnlock = iswakeunlock;
    }

    protected static void setIsUseSysCallLog(boolean isUseSysCallLog) {
        useSysCallLog = isUseSysCallLog;
    }

    protected static boolean getIsUseSysCallLog() {
        return useSysCallLog;
    }

    public static void setOpenGles(boolean open) {
        openGles = open;
    }

    public static boolean isOpenGles() {
        return openGles;
    }
    
    /**
     * Passed to the stack unchanged.
     */
    public static void setScreenOrientation(int orientation) {
        SciCall.setScreenOrientation(orientation);
    }

    /**
     * Accepts only 0 to 3; for example, 4 returns false.
     */
    protected static boolean isAudioRecordSourceLegal(int record_source){
   	 boolean isValid = false;
   	 if(record_source == 1 || record_source == 0 || record_source == 2 || record_source == 3 ){
   		 isValid = true;
   	 }
   	return isValid;
    }

   /**
    * Silences the ring and vibration; the call itself is not touched.
    */
   public static void handleVolumeChanged() {
        stopIncomingRingtone();
        stopVibrate();
    }

    /**
     * The renderer is created and registered before the stack call. Only a stack result of 1
     * counts as failure, which returns null and leaves the renderer unused.
     */
    protected static ConfWindowParams addStrmLabel(long sessionId, Context context, char dispIdentity ) {

        long[] strmLabel = new long[1]; // retrieve strmLabel
        SurfaceView surfaceView = ViERenderer.CreateRenderer(context,isOpenGles());
        SciHmeVideo.createHMERender(surfaceView);
        ConfWindowParams winParams = null;
        if ( 1 == SciCall.callAddStrmLabel(sessionId, dispIdentity,strmLabel)) {
            LogApi.d(TAG, "CallApi addStrmLabel strmLabel failed");              
        } else {
            LogApi.d(TAG, "CallApi addStrmLabel strmLabel is ." +strmLabel[0]);  
            winParams = new ConfWindowParams(surfaceView,strmLabel[0]);
        }            
        return winParams;
    }
    
    protected static void rmvStrmLabel(long sessionId, ConfWindowParams winParams,char dispIdentity) {
        SciCall.callRmvStrmLabel(sessionId, dispIdentity, winParams.getStrmLabel());
    }
    
    /**
     * kernel_max holds the highest CPU index the kernel allows, so one is added. For example, "7"
     * gives 8. Read or parse failure, including a missing line, keeps 1.
     */
    private static int getKernelAmount() {
        int kernelAmount = 1;         
        InputStreamReader input = null;
        LineNumberReader buffer = null;
        String max_kernel_str = "";
        String command = "cat /sys/devices/system/cpu/kernel_max";

        try {
            Process process = Runtime.getRuntime().exec(command);
            input = new InputStreamReader(process.getInputStream());
            buffer = new LineNumberReader(input);
            max_kernel_str = buffer.readLine();
            kernelAmount = Integer.valueOf(max_kernel_str) + 1;
        } catch (IOException | NumberFormatException ex) {
            LogApi.d(TAG, "CallApi getKernelAmount: failed to getKernelAmount, use the default value: single kernel");
        } finally {
            if (null != buffer) {
                try {
                    buffer.close();
                } catch (IOException ex) {
                    LogApi.d(TAG, "getKernelAmount:input close failed, error message:" + ex.getMessage());
                }
            }
        }

        return kernelAmount;
    }
    
    /**
     * cpuinfo_max_freq is in kHz, so the default 800000 stands for 800 MHz. Any exception keeps
     * the default.
     */
    private static int getCpuFrequency() {

        int cpu_frequency = 800000;
        InputStreamReader input = null;
        LineNumberReader buffer = null;
        String cpu_frequency_str = "";
        String command = "cat /sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

        try {
            Process process = Runtime.getRuntime().exec(command);
            input = new InputStreamReader(process.getInputStream());
            buffer = new LineNumberReader(input);
            cpu_frequency_str = buffer.readLine();
            cpu_frequency = Integer.valueOf(cpu_frequency_str);
        } catch (Exception ex) {
            LogApi.d(TAG, "CallApi getCpuFrequency: failed to getCpuFrequency, use the default value: 800M");
        } finally {
            if (null != buffer) {
                try {
                    buffer.close();
                } catch (IOException ex) {
                    LogApi.d(TAG, "CallApi getKernelAmount: failed to close LineNumberReader.");
                }
            }
        }

        return cpu_frequency;
    }

}
