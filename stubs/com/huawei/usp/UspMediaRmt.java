// Stand-in for the vendor SDK's native USP engine's remote media module (com.huawei.usp.UspMediaRmt).
package com.huawei.usp;

/**
 * The remote media (share assistant) module: one object per call, and its notification callback.
 */
public class UspMediaRmt {
    static UspSysCb callback;

    public static int initial() { return 0; }
    public static void destroy() {}

    public static void setCallback(UspSysCb cb) {
        callback = cb;
    }

    public static int objAlloc(int instanceId, int callId) { return UspSys.alloc(callId); }
    public static void objFree(int objId) { UspSys.free(objId); }
}
