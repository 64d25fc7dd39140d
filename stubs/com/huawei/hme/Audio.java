// Stand-in for the vendor SDK's native audio engine (com.huawei.hme.Audio).
package com.huawei.hme;

/**
 * The audio engine; the stand-in holds no audio resources to free.
 */
public class Audio {
    public static void onDestroy() {}
}
