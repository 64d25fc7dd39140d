// Stand-in for the vendor RCS SDK's class com.huawei.rcs.call.RichAddressBookProvider.
package com.huawei.rcs.call;

/**
 * Keeps the authority that the manifest gives the SDK's rich address book.
 */
public class RichAddressBookProvider {
    private static String authority;

    public static void setAuthority(String a) {
        authority = a;
    }
}
