/*
 * Tests where the launch leads under simulated telephony and stored settings. Each test sets up
 * the SIM or a registration through Phone, launches MainActivity and reads which screen it asked
 * Android to open. opened() consumes that start intent without building the screen, so one test
 * can launch several times and check each outcome.
 */
package com.belvelor.pelnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.pelnora.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start (JOBS.md 1): MainActivity as the launcher opens it, and where it leads. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static final String SIM = "Please insert valid Nimbus Mobile sim card to use this service";

    /** The screen the start asked Android to open (without opening it); null if none. */
    static String opened() {
        // Reads the intent queue directly instead of calling Phone.next(), so the target screen is
        // never created; the short class name begins with a dot for classes in the app's package.
        Intent i = shadowOf(Phone.app()).getNextStartedActivity();
        return i == null ? null : i.getComponent().getShortClassName();
    }

    @Test
    public void subscriberSimGoesToAuthentication() {
        Phone.sim(Phone.IMSI);
        MainActivity main = Phone.launch();
        assertEquals(".AuthenticationActivity", opened());
        assertTrue(main.isFinishing());
    }

    @Test
    public void otherSimsGetTheSimDialog() {
        // Covers no SIM and two subscriber ids that do not begin with Phone.IMSI's operator
        // digits; all three passes run in one test on the same application.
        for (String imsi : new String[] {null, "310260000000000", "422021234567890"}) {
            Phone.sim(imsi);
            MainActivity main = Phone.launch();
            // With no dialog showing, dialog() is null and this fails with a NullPointerException.
            assertTrue(Phone.texts(Phone.dialog().getWindow().getDecorView()).contains(SIM));
            Phone.tap("OK");
            assertTrue(Phone.dialog() == null && main.isFinishing());
            assertNull(opened());
        }
    }

    @Test
    public void registeredDeviceGoesHome() {
        Phone.registered("96891234567", "secret12");
        Phone.launch();
        assertEquals(".HomeActivity", opened());
        // Waits, up to idleUntil's 10 seconds, until the stored status reads Connected before the
        // settings are changed.
        Phone.idleUntil(() -> "Connected".equals(AppSettings.getStatus()));
        // A stored subscriber id that differs from the SIM's sends the next launch back to
        // authentication, even though an account is stored.
        AppSettings.setImsi("422039999999999");
        Phone.launch();
        assertEquals(".AuthenticationActivity", opened());
        AppSettings.setPlmn("42202");
        Phone.launch();
        assertEquals(".AuthenticationActivity", opened());
    }

    /** A fresh install: unregistered, service switch on, disconnected; the start picks the first server. */
    @Test
    public void freshSettings() {
        AppSettings.init(Phone.app());
        // The concatenation is empty only if all five values are empty; a null would show up as
        // the text "null" and fail.
        assertEquals("", AppSettings.getImsi() + AppSettings.getAccount() + AppSettings.getPassword() + AppSettings.getServer() + AppSettings.getPlmn());
        assertEquals("on", AppSettings.getServiceSwitch());
        assertEquals("Disconnected", AppSettings.getStatus());
        Phone.launch();
        // The server was empty before the launch, as asserted above, so it was the start that
        // chose this one.
        assertEquals("203.0.113.64", AppSettings.getServer());
    }
}
