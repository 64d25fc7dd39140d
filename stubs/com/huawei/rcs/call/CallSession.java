// Stand-in for the vendor RCS SDK's class com.huawei.rcs.call.CallSession.
package com.huawei.rcs.call;

import com.huawei.rcs.common.PeerInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One call: the state that _CallApi keeps on it and the actions taken on it, handed to _CallApi.
 * Status: 0 idle, 1 outgoing, 2 incoming, 3 alerting, 4 connected, 5 hold, 6 held, 7 forwarded,
 * 8 answering. Type: 0 audio, 1 video, 2 video share.
 */
public class CallSession implements Serializable {
    private int errCode;
    private int type;
    private int originType;
    private final PeerInfo peer;
    private long sessionId;
    private int status;
    private final boolean incoming;
    private final boolean conference;
    private final boolean withoutSdp;
    private long occurDate = System.currentTimeMillis();
    private long sipCause;
    private long sipStatusCode;
    private long q850Cause;
    private String reasonText;
    private String warningText;
    private String featureCapsUri;
    private String referredByUri;
    private boolean withEarlyMedia;
    private long ringType;
    private List historyInfoNumList;
    private int autoAnswer;
    private boolean nurse;
    private int diagnosesResult;
    private int diagnosesSrc;
    private boolean terminatedLocally;

    public CallSession(int errCode, int type, int originType, PeerInfo peer, long sessionId, int status,
            boolean incoming, boolean conference, boolean withoutSdp) {
        this.errCode = errCode;
        this.type = type;
        this.originType = originType;
        this.peer = peer;
        this.sessionId = sessionId;
        this.status = status;
        this.incoming = incoming;
        this.conference = conference;
        this.withoutSdp = withoutSdp;
    }

    public long getSessionId() { return sessionId; }
    public void setSessionId(long sessionId) { this.sessionId = sessionId; }
    public int getErrCode() { return errCode; }
    public void setErrCode(int errCode) { this.errCode = errCode; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    /** The origin type: the call log's detail type. */
    public int getDetailsType() { return originType; }
    public void setOriginType(int originType) { this.originType = originType; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public PeerInfo getPeer() { return peer; }
    public boolean isInComing() { return incoming; }
    public long getOccurDate() { return occurDate; }
    public void setOccurDate(long occurDate) { this.occurDate = occurDate; }
    public long getSipCause() { return sipCause; }
    public void setSipCause(long sipCause) { this.sipCause = sipCause; }
    public long getSipStatusCode() { return sipStatusCode; }
    public void setSipStatusCode(long sipStatusCode) { this.sipStatusCode = sipStatusCode; }
    public void setQ850Cause(long q850Cause) { this.q850Cause = q850Cause; }
    public String getReasonText() { return reasonText; }
    public void setReasonText(String reasonText) { this.reasonText = reasonText; }
    public void setWarningText(String warningText) { this.warningText = warningText; }
    public void setFeatureCapsUri(String featureCapsUri) { this.featureCapsUri = featureCapsUri; }
    public void setReferredByUri(String referredByUri) { this.referredByUri = referredByUri; }
    public void setWithEarlyMedia(boolean withEarlyMedia) { this.withEarlyMedia = withEarlyMedia; }
    public void setRingtype(long ringType) { this.ringType = ringType; }
    public void setHistoryInfoNumList(List historyInfoNumList) { this.historyInfoNumList = historyInfoNumList; }
    public void setAutoAnswer(int autoAnswer) { this.autoAnswer = autoAnswer; }
    public boolean isNurse() { return nurse; }
    public void setNurse(boolean nurse) { this.nurse = nurse; }
    public void setDiagnosesResult(int diagnosesResult) { this.diagnosesResult = diagnosesResult; }
    public void setDiagnosesSrc(int diagnosesSrc) { this.diagnosesSrc = diagnosesSrc; }

    /** The stand-in engine carries no SIP message content. */
    public String getSipContent(int type) {
        return null;
    }

    /** Seconds since the occur date, which is the connect time once the call connected. */
    public int calcDuration() {
        return (int) ((System.currentTimeMillis() - occurDate) / 1000);
    }

    /** True unless this side ended the call through terminate(). */
    public boolean isTerminatedByPeer() {
        return !terminatedLocally;
    }

    /** Answers as audio (0) or video. */
    public void accept(int type) {
        if (type == 0) {
            _CallApi.acceptAudioCall(sessionId);
        } else {
            _CallApi.acceptVideoCallX(sessionId);
        }
    }

    public void terminate() {
        terminatedLocally = true;
        _CallApi.terminateCall(sessionId);
    }

    public void hold() { _CallApi.holdAudio(sessionId); }
    public void unHold() { _CallApi.unholdAudio(sessionId); }
    public boolean isAbleToHold() { return _CallApi.isAbleToHold(sessionId); }
    public boolean isAbleToUnhold() { return _CallApi.isAbleToUnhold(sessionId); }
    public boolean isAbleToAddVideo() { return _CallApi.isAbleToAddVideo(sessionId); }
    public void addVideo() { _CallApi.addVideoX(sessionId); }
    public void sendDtmf(String dtmf) { _CallApi.sendDtmf(sessionId, dtmf); }
    public void acceptVideoShare() { _CallApi.acceptVideoShare(sessionId); }
    public void termVideoShare() { terminate(); }
    public void mute() { _CallApi.audioManager.setMicrophoneMute(true); }
    public void unMute() { _CallApi.audioManager.setMicrophoneMute(false); }

    @Override
    public boolean equals(Object o) {
        return o instanceof CallSession && ((CallSession) o).sessionId == sessionId;
    }

    @Override
    public int hashCode() {
        return (int) (sessionId ^ (sessionId >>> 32));
    }
}
