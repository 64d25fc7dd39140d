/*
 * Exposes AccountAuthenticator to the system: onCreate builds it, and onBind, which the platform
 * calls only after onCreate, returns its binder.
 */
package com.pelnora.contactsync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticationService extends Service {
    private AccountAuthenticator authenticator;

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        authenticator = new AccountAuthenticator(this);
    }
}
