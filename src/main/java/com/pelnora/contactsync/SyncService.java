/*
 * Binds the system to one ContactSyncAdapter that is kept in a static field, so every instance of
 * this service in the process shares it. onCreate creates the adapter at most once under a lock,
 * and onBind returns its binder.
 */
package com.pelnora.contactsync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service to handle Account sync.
 */
public class SyncService extends Service {
    private static final Object           syncLock    = new Object();
    private static ContactSyncAdapter syncAdapter = null;

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        synchronized (syncLock) {
            if (syncAdapter == null) {
                syncAdapter = new ContactSyncAdapter(getApplicationContext(), true);
            }
        }
    }
}
