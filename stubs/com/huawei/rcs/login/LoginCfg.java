// Stand-in for the vendor RCS SDK's class com.huawei.rcs.login.LoginCfg.
package com.huawei.rcs.login;

/**
 * Options of a LoginApi.login.
 */
public class LoginCfg {
    public boolean isAutoLogin;
}
