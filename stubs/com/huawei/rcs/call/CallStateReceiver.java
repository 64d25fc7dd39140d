// Stand-in for the vendor RCS SDK's class com.huawei.rcs.call.CallStateReceiver.
package com.huawei.rcs.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Follows the phone's CS calls: a new outgoing CS call or a phone state other than idle makes the
 * CS call state busy.
 */
public class CallStateReceiver extends BroadcastReceiver {
    private static boolean csIdle = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        csIdle = TelephonyManager.EXTRA_STATE_IDLE.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE));
    }

    public static boolean isCSCallStateIdle() {
        return csIdle;
    }
}
