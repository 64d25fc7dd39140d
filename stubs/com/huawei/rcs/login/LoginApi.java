// Stand-in for the vendor RCS SDK's class com.huawei.rcs.login.LoginApi (with the IMS sign-in service).
package com.huawei.rcs.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.huawei.rcs.RCSApplication;

import java.util.HashMap;

/**
 * Signs in to IMS and reports each status change as the local broadcast
 * com.huawei.rcs.login.STATUS_CHANGED (int extras old_status, new_status, reason).
 */
public class LoginApi extends _LoginApi {
    private static final HashMap<Integer, String> config = new HashMap<Integer, String>();

    public static void setConfig(int item, int mask, String value) {
        config.put(item, value);
    }

    public static String getConfig(int item, int mask) {
        return config.get(item);
    }

    /**
     * Reports connecting, then connected; the service refuses an empty user name or password
     * (disconnected, reason 1).
     */
    public static void login(UserInfo user, LoginCfg cfg) {
        report(0, 0);
        boolean accepted = !TextUtils.isEmpty(user.username) && !TextUtils.isEmpty(user.password);
        report(accepted ? 1 : 2, accepted ? 0 : 1);
    }

    public static void logout() {
        report(2, 0);
    }

    private static void report(final int newStatus, final int reason) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("com.huawei.rcs.login.STATUS_CHANGED");
                intent.putExtra("old_status", status);
                intent.putExtra("new_status", newStatus);
                intent.putExtra("reason", reason);
                status = newStatus;
                LocalBroadcastManager.getInstance(RCSApplication.getContext()).sendBroadcast(intent);
            }
        });
    }
}
