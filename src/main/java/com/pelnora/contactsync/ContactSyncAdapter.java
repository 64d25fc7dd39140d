package com.pelnora.contactsync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

/**
 * SyncAdapter instantiated in {@link SyncService}, which also binds it to the system. Performing a sync does nothing.
 */
public final class ContactSyncAdapter extends AbstractThreadedSyncAdapter {
    /**
     * autoInitialize is ignored; true is always passed to the base class.
     */
    public ContactSyncAdapter(Context context, boolean autoInitialize) {
        super(context, true);
    }

    /**
     * Returns without changes, so every sync ends with an empty result.
     */
    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
    }
}
