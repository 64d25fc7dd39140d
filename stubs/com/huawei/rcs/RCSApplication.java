// Stand-in for the vendor RCS SDK's class com.huawei.rcs.RCSApplication.
package com.huawei.rcs;

import android.app.Application;
import android.content.Context;

/**
 * The SDK's application: keeps the application context for the SDK parts that get none.
 */
public class RCSApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
