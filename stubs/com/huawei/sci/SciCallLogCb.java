// Stand-in for the vendor SDK's native call engine's call log callback registry (com.huawei.sci.SciCallLogCb).
package com.huawei.sci;

/**
 * Holds the callback that the call engine reports missed calls to.
 */
public class SciCallLogCb {
    static Callback callback;

    public static void setCallback(Callback cb) {
        callback = cb;
    }

    public interface Callback {
        void callLogMissCall(String pcCaller, long dwTime);
    }
}
