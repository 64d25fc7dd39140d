// Stand-in for the vendor SDK's native USP engine's STUN module (com.huawei.usp.UspStun).
package com.huawei.usp;

/**
 * The STUN module: its objects and its notification callback.
 */
public class UspStun {
    static UspSysCb callback;

    public static int setCallback(UspSysCb cb) {
        callback = cb;
        return 0;
    }

    public static int objAlloc(int instanceId, int x) { return UspSys.alloc(x); }
    public static void objFree(int objId) { UspSys.free(objId); }
}
