// Stand-in for the vendor RCS SDK's class com.huawei.rcs.call.CallApi.
package com.huawei.rcs.call;

import java.util.HashMap;

/**
 * The call API: _CallApi's body plus the members it lacks.
 */
public class CallApi extends _CallApi {
    private static final HashMap<Integer, String> config = new HashMap<Integer, String>();

    public static void setConfig(int item, int mask, String value) {
        config.put(item, value);
    }
}
