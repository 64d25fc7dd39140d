/*
 * Checks the app's account services as Android reaches them. The manifest's intent resolution
 * finds the service, Robolectric creates it, and the test speaks to the IBinder it returns. The
 * authenticator test then follows the KEY_INTENT from addAccount into MainActivity, which is
 * expected to go on to the authentication screen. Both tests go through the shared static bind
 * helper, so a service is only found if its manifest entry carries meta-data keyed by the same
 * action.
 */
package com.belvelor.pelnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The account authenticator and the sync adapter (JOBS.md 22), bound as Android binds them. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /** Binds the app's service that the manifest declares for the action, after checking its meta-data. */
    static IBinder bind(String action) throws Exception {
        // setPackage keeps resolution inside this app, so another installed package's service for
        // the same action cannot be picked.
        Intent intent = new Intent(action).setPackage(Phone.app().getPackageName());
        ServiceInfo si = Phone.app().getPackageManager().resolveService(intent, PackageManager.GET_META_DATA).serviceInfo;
        // GET_META_DATA is needed for metaData to be filled; a missing entry reads as 0 and fails
        // here before any binding.
        assertNotEquals(0, si.metaData.getInt(action));
        return Robolectric.buildService(Class.forName(si.name).asSubclass(Service.class), intent).create().get().onBind(intent);
    }

    @Test
    public void addsAccountThroughAuthenticator() throws Exception {
        shadowOf(Phone.app()).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        // One-element arrays let the anonymous response stub write results back, since captured
        // locals must be effectively final; result[0] is overwritten by each later onResult.
        final Bundle[] result = new Bundle[1];
        final boolean[] continued = new boolean[1];
        IAccountAuthenticatorResponse response = new IAccountAuthenticatorResponse.Stub() {
            public void onResult(Bundle b) {
                result[0] = b;
            }

            public void onRequestContinued() {
                continued[0] = true;
            }

            public void onError(int code, String message) {
            }
        };
        IAccountAuthenticator auth = IAccountAuthenticator.Stub.asInterface(bind(AccountManager.ACTION_AUTHENTICATOR_INTENT));
        // Null authTokenType and features are passed; the only check is that the answer carries an
        // intent naming MainActivity.
        auth.addAccount(response, "account_type", null, null, new Bundle());
        Intent open = result[0].getParcelable(AccountManager.KEY_INTENT);
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The token request's answer replaces result[0] and must echo the requested account: name
        // 96891234567 and type account_type.
        auth.getAuthToken(response, new Account("96891234567", "account_type"), "", new Bundle());
        assertEquals("96891234567 account_type", result[0].getString(AccountManager.KEY_ACCOUNT_NAME) + " "
                + result[0].getString(AccountManager.KEY_ACCOUNT_TYPE));
        // The intent from addAccount is replayed into MainActivity on a SIM; after 1100 ms of idle
        // time the app must have called onRequestContinued and opened the authentication screen.
        Phone.sim(Phone.IMSI);
        Robolectric.buildActivity(MainActivity.class, open).setup();
        Phone.idle(1100);
        assertEquals(true, continued[0]);
        assertEquals(".AuthenticationActivity", StartTest.opened());
    }

    @Test
    public void syncServiceBindsItsAdapter() throws Exception {
        assertEquals("android.content.ISyncAdapter", bind("android.content.SyncAdapter").getInterfaceDescriptor());
    }
}
