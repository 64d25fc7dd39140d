// Stand-in for the vendor SDK's native call engine's video share callback registry (com.huawei.sci.SciVshrCb).
package com.huawei.sci;

/**
 * Holds the callback that the call engine reports video share events to.
 */
public class SciVshrCb {
    static Callback callback;

    public static void setCallback(Callback cb) {
        callback = cb;
    }

    public interface Callback {
        void vshrIncoming(long dwCallId, String pcDisplayName, String pcNumber, String pcFeatureCapsUri,
                String pcReferredByUri);

        void vshrAlerted(long dwCallId, boolean bWithEarlyMedia);

        void vshrConnected(long dwCallId, String pcFeatureCapsUri);

        void vshrTermed(long dwCallId, long dwStatCode, long dwSipStatusCode);
    }
}
