// Stand-in for the vendor SDK's native engine's system part (com.huawei.sci.SciSys).
package com.huawei.sci;

import com.huawei.rcs.login._LoginApi;

/**
 * The engine's system state.
 */
public class SciSys {
    /** 1 while signed in to the server (the sign-in that LoginApi reports), else 0. */
    public static int getServerLoginStatus() {
        return _LoginApi.isImsConnected() ? 1 : 0;
    }
}
