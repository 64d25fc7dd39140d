// Stand-in for the vendor SDK's native USP engine's OMP module (com.huawei.usp.UspOmp).
package com.huawei.usp;

/**
 * The OMP (open messaging) module: its objects and its notification callback.
 */
public class UspOmp {
    /** The server's answer to a self-open message (request 10). */
    public static final int EV_OMP_OPENAPI_RSP_NTY = 11;

    static UspSysCb callback;

    public static void initial() {}
    public static void destroy() {}

    public static void setCallback(UspSysCb cb) {
        callback = cb;
    }

    public static int loginAddPlugin(int id) { return 0; }
    public static int loginRmvPlugin(int id) { return 0; }
    public static int objAlloc(int instanceId, int len) { return UspSys.alloc(len); }
    public static void objFree(int objId) { UspSys.free(objId); }
}
