// Stand-in for the vendor RCS SDK's class com.huawei.rcs.hme.HmeVideo (the native video engine's set-up).
package com.huawei.rcs.hme;

import android.content.Context;

/**
 * Sets up the media engine's video; the stand-in engine needs no set-up.
 */
public class HmeVideo {
    public static void setup(Context context) {
    }
}
