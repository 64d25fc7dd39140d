// Stand-in for the vendor SDK's native engine's audio configuration (com.huawei.sci.SciAudioManager).
package com.huawei.sci;

import android.content.Context;

/**
 * Saves and restores the audio configuration around calls; the stand-in engine changes none, so
 * there is nothing to save.
 */
public class SciAudioManager {
    public static void saveSysCfg(Context context) {}
    public static void saveSdkCfg(Context context) {}
    public static void clearSdkCfg(Context context) {}
    public static void restoreSysCfg(Context context) {}
}
