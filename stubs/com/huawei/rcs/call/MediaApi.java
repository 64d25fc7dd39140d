// Stand-in for the vendor RCS SDK's class com.huawei.rcs.call.MediaApi.
package com.huawei.rcs.call;

import android.content.Context;

/**
 * The media API; the stand-in engine needs no media set-up.
 */
public class MediaApi {
    public static void init(Context context) {
    }
}
