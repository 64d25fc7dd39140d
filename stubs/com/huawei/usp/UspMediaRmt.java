// Stand-in for the vendor SDK's native USP engine's remote media module (com.huawei.usp.UspMediaRmt).
package com.huawei.usp;

import java.util.HashSet;

/**
 * The remote media (share assistant) module: one object per call, and its notification callback.
 */
public class UspMediaRmt {
    static UspSysCb callback;
    private static final HashSet<Integer> shared = new HashSet<Integer>();

    /** The assistant server's status: a share needs an ip (else 4) and is busy (2) while on; a release needs a share (else 3). */
    static int answer(int objId, int msg, String ip) {
        if (msg == 2) return shared.remove(objId) ? 0 : 3;
        if (ip == null || ip.length() == 0) return 4;
        return shared.add(objId) ? 0 : 2;
    }

    public static int initial() { return 0; }
    public static void destroy() {}

    public static void setCallback(UspSysCb cb) {
        callback = cb;
    }

    public static int objAlloc(int instanceId, int callId) { return UspSys.alloc(callId); }
    public static void objFree(int objId) { UspSys.free(objId); }
}
