// Stand-in for the vendor RCS SDK's class com.huawei.rcs.call.provider.CallLogsProvider.
package com.huawei.rcs.call.provider;

/**
 * Keeps the authority that the manifest gives the SDK's call log.
 */
public class CallLogsProvider {
    private static String authority;

    public static void setAuthority(String a) {
        authority = a;
    }
}
