// Stand-in for the vendor SDK's native engine's log (com.huawei.sci.SciLog).
package com.huawei.sci;

import android.util.Log;

/**
 * The engine's log: writes to the Android log.
 */
public class SciLog {
    public static void logNty(String tag, String msg) { Log.i(tag, msg); }
    public static void logApi(String tag, String msg) { Log.i(tag, msg); }
    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
}
