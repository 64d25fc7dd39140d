// Stand-in for the vendor RCS SDK's class com.huawei.rcs.upgrade.UpgradeApi.
package com.huawei.rcs.upgrade;

import android.content.Context;

/**
 * The SDK's upgrade check; the stand-in SDK has no newer version to offer.
 */
public class UpgradeApi {
    public static void init(Context context) {
    }
}
