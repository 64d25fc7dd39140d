// Stand-in for the vendor SDK's native USP engine (com.huawei.usp.UspSys): it plays the device and the servers.
package com.huawei.usp;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;

/**
 * The USP engine: keeps the modules' objects and posts notifications on the main looper.
 */
public class UspSys {
    /** Object id to the value it was allocated for (the call id for media-rmt objects). */
    private static final SparseIntArray objects = new SparseIntArray();
    private static int lastObjId;

    public static int getInitialInstanceId() {
        return 1;
    }

    static int alloc(int owner) {
        objects.put(++lastObjId, owner);
        return lastObjId;
    }

    static void free(int objId) {
        objects.delete(objId);
    }

    /** How many objects the modules hold and have not freed. */
    public static int live() {
        return objects.size();
    }

    static int owner(int objId) {
        return objects.get(objId);
    }

    /** A module that registered no callback gets no notification. */
    static void deliver(final UspSysCb cb, final UspMessage msg) {
        if (cb != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    cb.onRecvMsg(msg);
                }
            });
        }
    }
}
