// Stand-in for the vendor RCS SDK's class com.huawei.rcs.hme.HmeAudio (the native audio engine's set-up).
package com.huawei.rcs.hme;

import android.content.Context;

/**
 * Sets up the media engine's audio; the stand-in engine needs no set-up.
 */
public class HmeAudio {
    public static void setup(Context context) {
    }
}
