// Stand-in for the vendor RCS SDK's class com.huawei.rcs.login.UserInfo.
package com.huawei.rcs.login;

/**
 * The account that LoginApi.login signs in.
 */
public class UserInfo {
    public String username;
    public String password;
    public String countryCode;
}
