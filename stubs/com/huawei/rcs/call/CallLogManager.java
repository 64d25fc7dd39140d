// Stand-in for the vendor RCS SDK's class com.huawei.rcs.call.CallLogManager.
package com.huawei.rcs.call;

import android.content.ContentValues;
import android.content.Context;
import android.provider.CallLog;

/**
 * Writes ended calls into the phone's call log.
 */
public class CallLogManager {
    private static CallLogManager instance;
    private final Context context;

    private CallLogManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        instance = new CallLogManager(context);
    }

    public static CallLogManager getInstance() {
        return instance;
    }

    /**
     * Detail types 1, 4, 7 are incoming, 2, 5, 8 outgoing and 3, 6 missed (audio, video, share),
     * which gives CallLog.Calls.TYPE 1, 2 and 3.
     */
    public void insertSystemCallLog(String number, String name, int detailsType, int duration, long date) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.CACHED_NAME, name);
        values.put(CallLog.Calls.TYPE, (detailsType - 1) % 3 + 1);
        values.put(CallLog.Calls.DURATION, duration);
        values.put(CallLog.Calls.DATE, date);
        values.put(CallLog.Calls.NEW, 1);
        context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }

    /** The stand-in keeps no call log of its own: the call goes to the phone's. */
    public void insertCallLog(String number, String name, String uri, int detailsType, int duration, long date,
            String sipContent1, String sipContent3) {
        insertSystemCallLog(number, name, detailsType, duration, date);
    }
}
