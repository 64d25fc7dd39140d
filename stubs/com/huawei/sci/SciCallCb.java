// Stand-in for the vendor SDK's native call engine's callback registry (com.huawei.sci.SciCallCb).
package com.huawei.sci;

/**
 * Holds the callback that the call engine reports call events to.
 */
public class SciCallCb {
    static Callback callback;

    public static void setCallback(Callback cb) {
        callback = cb;
    }

    /**
     * The call events the stand-in engine reports. Status codes: 0 success / normal end, 1 not
     * available, 2 busy, 4 camera failure. Quality: 0 good, 1 normal, 2 bad, 3.
     */
    public interface Callback {
        void callOutgoing(long dwCallId);

        void callAlerted(long dwCallId, boolean bWithEarlyMedia, boolean bVideo);

        void callIncoming(long dwCallId, boolean bVideo, boolean bConference, boolean bWithSDP,
                String pcDisplayName, String pcUri, String pcNumber, String pcFeatureCapsUri,
                String pcReferredByUri);

        void callConnected(long dwCallId, boolean bVideo, String pcFeatureCapsUri);

        void callTermed(long dwCallId, long dwStatCode, long dwSipCause, long dwSipStatusCode,
                long dwQ850Cause, String pcWarningText, String pcReasonText);

        void callHoldResult(long dwCallId, long dwStatCode);

        void callUnholdResult(long dwCallId, long dwStatCode);

        void callNetQuality(long dwCallId, long dwQuality);

        void callAddVideoReq(long dwCallId);

        void callAddVideoAccepted(long dwCallId);

        void callAddVideoRejected(long dwCallId);

        void callVideoRemoved(long dwCallId);
    }
}
