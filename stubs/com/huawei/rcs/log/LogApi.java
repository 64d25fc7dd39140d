// Stand-in for the vendor RCS SDK's class com.huawei.rcs.log.LogApi.
package com.huawei.rcs.log;

import android.util.Log;

/**
 * The SDK's log: writes to the Android log.
 */
public class LogApi {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
