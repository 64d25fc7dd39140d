/*
 * Walks the sign-in flows through the app's screens against a local operator server. The helpers
 * chain together: offered launches the app and waits for the registration question, terms taps YES
 * and waits for the registration screen's terms, and register accepts them and returns Home. Each
 * helper waits by idling until a dialog text or a finishing activity appears, so the tests advance
 * only on visible app state. Phone.sim and Phone.operator are set up before launching, and the
 * tests check stored credentials through AppSettings against what the server holds.
 */
package com.belvelor.pelnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import com.pelnora.util.AppSettings;
import android.telephony.TelephonyManager;

import com.huawei.rcs.login.LoginApi;
import com.pelnora.util.XmlParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

import operator.OperatorServer;

/** Authentication, registration and re-register (JOBS.md 2, 3, 20) against the operator server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    static final String REGISTER = "This SIM is not registered for the service. Do you want to register now?";
    static final String NETWORK = "Please check your network settings.";

    /** Waits until the showing dialog shows the text. */
    static void await(String text) {
        // The dialog is looked up again on every check, so a dialog that replaces an earlier one
        // is still found.
        Phone.idleUntil(() -> Phone.dialog() != null && Phone.texts(Phone.dialog().getWindow().getDecorView()).contains(text));
    }

    /** Waits until the activity closes, and gives the one it started. */
    static <T extends Activity> T after(Activity a) {
        // Waiting for isFinishing first makes sure Phone.next returns the activity this one
        // started, not an earlier one.
        Phone.idleUntil(a::isFinishing);
        return Phone.next();
    }

    /** Starts the app on an unregistered subscriber's phone, as far as the server's registration question. */
    static AuthenticationActivity offered() {
        Phone.launch();
        AuthenticationActivity auth = Phone.next();
        await(REGISTER);
        return auth;
    }

    /** YES to the server's question: gives the registration screen, at its terms. */
    static RegistrationActivity terms() {
        AuthenticationActivity auth = offered();
        Phone.tap("YES");
        RegistrationActivity reg = after(auth);
        await("Accept");
        return reg;
    }

    /** Registers from the start: YES, accept the terms; gives Home. */
    static HomeActivity register() {
        RegistrationActivity reg = terms();
        Phone.tap("Accept");
        return after(reg);
    }

    @Test
    public void registersAndLaterStartsAuthenticate() throws Exception {
        Phone.sim(Phone.IMSI);
        OperatorServer server = Phone.operator();
        assertTrue(register() instanceof HomeActivity);
        String account = server.account(Phone.IMSI);
        assertEquals(account, AppSettings.getAccount());
        assertEquals(server.password(Phone.IMSI), AppSettings.getPassword());
        // Clearing only the password makes the next launch go through authentication, which must
        // reach Home and restore both values from the server.
        AppSettings.setPassword("");
        Phone.launch();
        assertTrue(after(Phone.next()) instanceof HomeActivity);
        assertEquals(account, AppSettings.getAccount());
        assertEquals(server.password(Phone.IMSI), AppSettings.getPassword());
        // With the credentials intact, a third launch goes straight to Home, which must show
        // Online once the status reads Connected.
        Phone.launch();
        HomeActivity home = Phone.next();
        Phone.idleUntil(() -> "Connected".equals(AppSettings.getStatus()));
        assertTrue(Phone.texts(home).contains("Online"));
    }

    @Test
    public void reRegisterLeavesDeviceUnregistered() throws Exception {
        Phone.sim(Phone.IMSI);
        OperatorServer server = Phone.operator();
        HomeActivity home = register();
        Phone.idleUntil(() -> "Connected".equals(AppSettings.getStatus()));
        // Drawer position 8 asks the re-register question; the first pass answers No and must
        // leave the connection, the dialog state and the account untouched.
        HomeActivity.onDrawerItemSelected(home, 8);
        Phone.tap("No");
        assertTrue(Phone.dialog() == null && LoginApi.isImsConnected() && server.account(Phone.IMSI).equals(AppSettings.getAccount()));
        HomeActivity.onDrawerItemSelected(home, 8);
        Phone.tap("Yes");
        // Answering Yes shows the progress message at once, before the server's reset arrives.
        assertEquals("Re-registering", shadowOf(home.progressDialog).getMessage());
        await("Your registration has been reset.");
        assertFalse(LoginApi.isImsConnected());
        assertEquals(null, server.account(Phone.IMSI));
        // Concatenating the three values checks in one assertion that account, password and PLMN
        // were all cleared to empty.
        assertEquals("", AppSettings.getAccount() + AppSettings.getPassword() + AppSettings.getPlmn());
        assertEquals("on", AppSettings.getServiceSwitch());
        offered();
    }

    @Test
    public void serverErrors() throws Exception {
        Phone.sim(Phone.IMSI);
        Phone.operator();
        // With the network operator set to 42202, the app refuses with the network message, and OK
        // closes the authentication screen.
        shadowOf((TelephonyManager) Phone.app().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("42202");
        Phone.launch();
        AuthenticationActivity auth = Phone.next();
        await("This service is not available on your current network.");
        Phone.tap("OK");
        assertTrue(auth.isFinishing());
        Phone.sim(Phone.IMSI);
        auth = offered();
        Phone.tap("NO");
        assertTrue(auth.isFinishing());
        auth = offered();
        // The callback is called directly with a Busy result code, which must give Server Error
        // and dismiss the progress dialog.
        new AuthResponseCallback(auth).onCompleted(null, "<Response><ResultCode>Busy</ResultCode></Response>");
        await("Server Error");
        assertFalse(auth.progressDialog.isShowing());
        RegistrationActivity reg = terms();
        // The server is replaced between the terms and Accept, so the code check fails once; YES
        // starts over to the terms, and a second Accept reaches Home.
        Phone.operator();
        Phone.tap("Accept");
        await("Invalid verification code");
        Phone.tap("YES");
        await("Accept");
        Phone.tap("Accept");
        assertTrue(after(reg) instanceof HomeActivity);
    }

    @Test
    public void noNetwork() throws Exception {
        Phone.sim(Phone.IMSI);
        Phone.operator().stop();
        Phone.launch();
        AuthenticationActivity auth = Phone.next();
        await(NETWORK);
        Phone.tap("OK");
        assertTrue(auth.isFinishing());
        OperatorServer server = Phone.operator();
        offered();
        server.stop();
        Phone.tap("YES");
        RegistrationActivity reg = Phone.next();
        await(NETWORK);
        Phone.tap("OK");
        // Unlike the authentication screen, the registration screen stays open after OK on the
        // network error.
        assertFalse(reg.isFinishing());
    }

    /** The registration's verify step reads its answer with XmlParser: the first element's text, "" when absent. */
    @Test
    public void xmlParserReadsResponse() throws Exception {
        Element r = (Element) XmlParser.parse("<Response><ResultCode>Success</ResultCode><VC>123456</VC><VC>9</VC></Response>")
                .getElementsByTagName("Response").item(0);
        XmlParser p = new XmlParser();
        // The second VC element, 9, is ignored because getValue reads only the first match,
        // 123456.
        assertEquals("Success123456", p.getValue(r, "ResultCode") + p.getValue(r, "VC"));
        assertEquals("", p.getValue(r, "ErrorText"));
    }
}
