/*
 * Drives the app from launch and then changes the simulated network, airplane setting or SIM,
 * replaying the matching system broadcast with send. send reports which service the app stopped in
 * response, then lets the login settle. assertShows then checks four things together: the stored
 * status, Home's status text, the call overlay and the keypad. The helpers rely on a fixed order:
 * stopped clears the recorded stop before the broadcast and reads it right after the main looper
 * idles, before settle runs. That way a re-login started by the same broadcast cannot hide the
 * stop.
 */
package com.belvelor.pelnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.huawei.rcs.login.LoginApi;
import com.pelnora.events.PelnoraService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import com.pelnora.util.AppSettings;

/**
 * SIP login from the start, Home's status line and the dialer's overlay, and the receivers that follow
 * the network, airplane mode and the SIM (Android's broadcasts sent with the app's context).
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
    /**
     * Compared with what stopped() returns, so the service is matched by its fully qualified class
     * name.
     */
    static final String SERVICE = PelnoraService.class.getName();

    /** A registered phone started from the launcher, on Home once the login has reported. */
    static HomeActivity home(String password) {
        Phone.registered("968123456", password);
        Phone.launch();
        HomeActivity home = Phone.next();
        // Settling after Phone.next lets the login's status reports reach Home before the caller
        // asserts anything.
        settle();
        return home;
    }

    /** Lets started services run and the login's status reports arrive. */
    static void settle() {
        // Two rounds of 100 instead of one of 200, so work posted during the first round gets a
        // round of its own.
        Phone.idle(100);
        Phone.idle(100);
    }

    /**
     * Only "Online" expects Connected, a GONE overlay and an enabled keypad; any other text, for
     * example "Offline", expects Disconnected, a VISIBLE overlay and a disabled keypad.
     */
    static void assertShows(HomeActivity home, String status) {
        boolean online = status.equals("Online");
        assertEquals(online ? "Connected" : "Disconnected", AppSettings.getStatus());
        assertEquals(status, home.statusText.getText().toString());
        assertEquals(online ? View.GONE : View.VISIBLE, home.findViewById(R.id.callOverlay).getVisibility());
        assertEquals(online, home.findViewById(R.id.fdKeypadGrid).isEnabled());
    }

    /** The service the app stopped since the last look, if any. */
    static String stopped() {
        // Phone.services() runs before Phone.stopped is read. Clearing it afterwards makes each
        // call report only stops since the previous call, and null when there were none.
        Phone.services();
        String s = Phone.stopped;
        Phone.stopped = null;
        return s;
    }

    /** Android's broadcast to the app; answers the service it stopped. */
    static String send(String action) {
        // Drops any earlier stop so the value returned belongs to this broadcast alone.
        stopped();
        Phone.app().sendBroadcast(new Intent(action));
        // Receivers run on the main looper, so it is idled before the stop is read; settle comes
        // after, so a re-login caused by the broadcast finishes before the caller's checks.
        shadowOf(Looper.getMainLooper()).idle();
        String stopped = stopped();
        settle();
        return stopped;
    }

    static ConnectivityManager net() {
        return (ConnectivityManager) Phone.app().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void loginFromStartGoesOnlineAndLogoutOffline() {
        HomeActivity home = home("secret");
        assertShows(home, "Online");
        String server = AppSettings.getServer();
        // Idling a full 20 s past a successful login, the same span the refused case waits before
        // retrying, must leave the server unchanged.
        Phone.idle(20000);
        assertEquals(server, AppSettings.getServer());
        LoginApi.logout();
        settle();
        assertShows(home, "Offline");
    }

    @Test
    public void refusedLoginIsOfflineAndRetriedOnTheOtherServerAfter20s() {
        HomeActivity home = home("");
        assertShows(home, "Offline");
        String server = AppSettings.getServer();
        // 19.5 s in, no service may have started yet; the extra 500 ms below reaches exactly 20 s,
        // when the retry must have switched servers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(19500));
        assertNull(shadowOf(Phone.app()).getNextStartedService());
        Phone.idle(500);
        assertNotEquals(server, AppSettings.getServer());
        // The login configuration read back through LoginApi must carry the newly chosen server.
        assertEquals(AppSettings.getServer(), LoginApi.getConfig(3, Integer.MAX_VALUE));
        settle();
        assertShows(home, "Offline");
    }

    @Test
    public void networkLostStopsServiceAndBackLogsIn() throws Exception {
        HomeActivity home = home("secret");
        // Counted before the outage and compared after reconnecting, so each re-login must not add
        // another status receiver.
        int receivers = statusReceivers();
        // A null active network means no connection at all; the connectivity receiver is expected
        // to stop the service.
        shadowOf(net()).setActiveNetworkInfo(null);
        assertEquals(SERVICE, send(ConnectivityManager.CONNECTIVITY_ACTION));
        assertShows(home, "Offline");
        shadowOf(net()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        send(ConnectivityManager.CONNECTIVITY_ACTION);
        assertShows(home, "Online");
        assertEquals(receivers, statusReceivers());
    }

    /** The login status receivers the local broadcast manager holds. */
    static int statusReceivers() throws Exception {
        // Reads LocalBroadcastManager's private map from action to receivers by reflection; an
        // action with no entry counts as 0.
        Field actions = LocalBroadcastManager.class.getDeclaredField("mActions");
        actions.setAccessible(true);
        List<?> r = ((Map<String, List<?>>) actions.get(LocalBroadcastManager.getInstance(Phone.app()))).get("com.huawei.rcs.login.STATUS_CHANGED");
        return r == null ? 0 : r.size();
    }

    @Test
    public void airplaneModeOnIsOfflineAndOffLogsIn() {
        HomeActivity home = home("secret");
        ContentResolver settings = Phone.app().getContentResolver();
        // The broadcast carries no extras here, so the setting is written first for the receiver
        // to read.
        Settings.System.putInt(settings, Settings.System.AIRPLANE_MODE_ON, 1);
        send(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        assertShows(home, "Offline");
        Settings.System.putInt(settings, Settings.System.AIRPLANE_MODE_ON, 0);
        send(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        assertShows(home, "Online");
    }

    @Test
    public void simRemovedStopsServiceAndInsertedLogsIn() {
        HomeActivity home = home("secret");
        Phone.sim(null);
        assertEquals(SERVICE, send("android.intent.action.SIM_STATE_CHANGED"));
        assertShows(home, "Offline");
        Phone.sim(Phone.IMSI);
        send("android.intent.action.SIM_STATE_CHANGED");
        assertShows(home, "Online");
    }

    @Test
    public void vpnShowsItsToastOfflineAndStopsService() {
        // The VPN network and its TRANSPORT_VPN capability are set on the active network before
        // launch, so the check made at start already sees them.
        shadowOf(net()).setNetworkInfo(ConnectivityManager.TYPE_VPN, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(net()).setNetworkCapabilities(net().getActiveNetwork(), vpn);
        Phone.registered("968123456", "secret");
        Phone.launch();
        HomeActivity home = Phone.next();
        // Read right after Home appears and before settle, so the stop caused at start is what is
        // compared.
        assertEquals(SERVICE, stopped());
        settle();
        assertShows(home, "Offline");
        assertEquals("Please make sure your VPN is turned off and you are connected to mobile network.",
                ShadowToast.getTextOfLatestToast());
    }
}
