// Stand-in for the vendor RCS SDK's class com.huawei.rcs.login._LoginApi.
package com.huawei.rcs.login;

/**
 * Keeps the login status last reported: 0 connecting, 1 connected, 2 disconnected.
 */
public class _LoginApi {
    static int status = 2;

    public static boolean isImsConnected() {
        return status == 1;
    }
}
