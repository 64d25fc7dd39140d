// Stand-in for the vendor RCS SDK's class com.huawei.rcs.call.ConferenceApi.
package com.huawei.rcs.call;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * The conference API: a conference is established while _CallApi has entered one.
 */
public class ConferenceApi {
    private static Context context;

    public static void initiateApi(Context c) {
        context = c;
    }

    public static boolean isConferenceEstablished() {
        return _CallApi.isEnteredConference();
    }

    public static void sendConferenceEnteredBroadcast(long sessionId) {
        Intent intent = new Intent("com.huawei.rcs.conference.ENTERED");
        intent.putExtra("session_id", sessionId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
