/*
 * Covers the drawer screens beyond the operator's account screens: SMS inbox, latest offers,
 * support with its FAQ, and exit. Each test starts from OperatorScreensTest's Home with the
 * operator server running and opens screens by drawer position through OperatorScreensTest.open.
 * sms builds raw SMS PDUs and sends them to the app as the platform's received-SMS broadcast;
 * inbox then opens Messages and reads back the listed texts.
 */
package com.belvelor.pelnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnora.database.InboxDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import com.pelnora.util.AppSettings;

/** The operator's SMS inbox, latest offers, support and FAQ, and exit, from Home's drawer (JOBS.md 17-19, 21). */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    HomeActivity home;

    @Before
    public void registeredPhone() throws Exception {
        // The operator server is started before Home launches.
        Phone.operator();
        home = OperatorScreensTest.home();
    }

    /** The host delivering an SMS in these parts (UCS-2 SMS-DELIVER PDUs, concatenated when more than one). */
    static void sms(String... parts) {
        Object[] pdus = new Object[parts.length];
        for (int i = 0; i < parts.length; i++) {
            ByteArrayOutputStream pdu = new ByteArrayOutputStream();
            // Text is encoded as UTF-16BE, two bytes per character, and its byte length goes into
            // the last header byte.
            byte[] text = parts[i].getBytes(java.nio.charset.StandardCharsets.UTF_16BE);
            // Only multi-part messages get the 6-byte header, and its size is added to that length
            // byte.
            int udh = parts.length > 1 ? 6 : 0;
            for (int b : new int[] {0, udh > 0 ? 0x44 : 4, 4, 0x81, 0x55, 0x55, 0, 8, 0x52, 0x10, 0x70, 0x22, 0, 0, 0, text.length + udh}) pdu.write(b);
            // The last two header bytes are the total number of parts and this part's 1-based
            // position.
            if (udh > 0) for (int b : new int[] {5, 0, 3, 7, parts.length, i + 1}) pdu.write(b);
            pdu.write(text, 0, text.length);
            pdus[i] = pdu.toByteArray();
        }
        // All parts go in one broadcast under "pdus", in order.
        Phone.app().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", pdus));
        Phone.idle(10);
    }

    /** Message texts of the inbox as Messages lists them. */
    List<String> inbox() {
        MessagesActivity messages = OperatorScreensTest.open(home, 5);
        List<String> texts = new ArrayList<String>();
        for (List<String> row : OperatorScreensTest.rows((ListView) messages.findViewById(R.id.messages_List))) {
            // Each row's second text must contain a time such as "9:05"; the first is the message
            // body.
            assertTrue(row.get(1).matches(".* \\d{1,2}:\\d\\d.*"));
            texts.add(row.get(0));
        }
        return texts;
    }

    @Test
    public void messagesListTheOperatorsSms() {
        sms("Your PelnoraTalk bundle is active.");
        sms("Pelnora Talk offer: call India ", "at 30 bz/min all week.");
        // Newest first, with the two parts joined back into one message.
        assertEquals(Arrays.asList("Pelnora Talk offer: call India at 30 bz/min all week.", "Your PelnoraTalk bundle is active."), inbox());
    }

    @Test
    public void inboxKeepsOnlyTheNewestTenOperatorMessages() {
        // Twelve matching messages plus two others. Only exact-case "PelnoraTalk" messages are
        // kept, and only the newest ten of them, news 12 down to news 3.
        for (int i = 1; i <= 12; i++) sms("PelnoraTalk news " + i);
        sms("Hello from a friend");
        sms("pelnoratalk in other case");
        List<String> texts = inbox();
        assertEquals(10, texts.size());
        assertEquals("PelnoraTalk news 12", texts.get(0));
        assertEquals("PelnoraTalk news 3", texts.get(9));
    }

    @Test
    public void emptyInbox() {
        new InboxDao(Phone.app()).deleteFirstMessage();
        MessagesActivity messages = OperatorScreensTest.open(home, 5);
        assertEquals(Arrays.asList("Messages", "No messages"), Phone.texts(messages));
    }

    @Test
    public void latestOffersLoadsWithTitleProgress() {
        LatestOffersActivity offers = OperatorScreensTest.open(home, 6);
        WebView web = (WebView) offers.findViewById(R.id.webView);
        assertEquals("http://www.nimbus-mobile.example/Default.aspx?tabid=505", shadowOf(web).getLastLoadedUrl());
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // Any progress below 100 shows "Loading..." in the title; 100 restores the screen's title.
        chrome.onProgressChanged(web, 40);
        assertEquals("Loading...", offers.titleText.getText().toString());
        chrome.onProgressChanged(web, 100);
        assertEquals("Latest Offers", offers.titleText.getText().toString());
    }

    @Test
    public void supportMailsTheAccountAndOpensFaq() {
        SupportActivity support = OperatorScreensTest.open(home, 7);
        TextView link = (TextView) support.findViewById(R.id.supportMailLink);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        assertMail("Support request from " + OperatorScreensTest.ACCOUNT);
        // The help icon sends the same mail; the contact icon opens the FAQ.
        support.findViewById(R.id.id_helpIcon_ootalk_support).performClick();
        assertMail("Support request from " + OperatorScreensTest.ACCOUNT);
        support.findViewById(R.id.id_contactIcon_ootalk_support).performClick();
        assertEquals(FAQActivity.class, Phone.next().getClass());
        support.findViewById(R.id.container_support_FAQ_button_id).performClick();
        FAQActivity faq = Phone.next();
        ExpandableListView list = (ExpandableListView) faq.findViewById(R.id.faq_list);
        assertEquals(13, list.getExpandableListAdapter().getGroupCount());
        // Each of the 13 groups is opened, its answer is checked to be longer than 40 characters,
        // and it is closed again before the next group.
        for (int i = 0; i < 13; i++) {
            list.performItemClick(null, i, 0);
            assertTrue(list.isGroupExpanded(i));
            View answer = list.getExpandableListAdapter().getChildView(i, 0, true, null, list);
            assertTrue(OperatorScreensTest.texts(answer).get(0).length() > 40);
            list.performItemClick(null, i, 0);
        }
        assertEquals("What is Vantel Talk ?", OperatorScreensTest.texts(list.getExpandableListAdapter().getGroupView(0, false, null, list)).get(0));
        shadowOf(faq).clickMenuItem(android.R.id.home);
        assertTrue(faq.isFinishing());
        shadowOf(support).clickMenuItem(android.R.id.home);
        assertTrue(support.isFinishing());
        // An empty account changes the mail subject to name an unregistered device.
        AppSettings.setAccount("");
        OperatorScreensTest.<SupportActivity>open(home, 7).findViewById(R.id.id_helpIcon_ootalk_support).performClick();
        assertMail("Support request from unregistered device");
    }

    static void assertMail(String subject) {
        Intent mail = shadowOf(Phone.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("support@telecom.example", mail.getData().getSchemeSpecificPart());
        assertEquals(subject, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Device details \n\nModel: "));
    }

    @Test
    public void exitAsksThenClosesTheApp() throws Exception {
        OperatorScreensTest.open(home, 9);
        assertEquals(Arrays.asList("Exit Vantel Talk?", "No", "Yes"), Phone.texts(Phone.dialog().getWindow().getDecorView()));
        Phone.tap("No");
        assertNull(Phone.dialog());
        assertFalse(home.isFinishing());
        OperatorScreensTest.open(home, 9);
        Phone.tap("Yes");
        assertTrue(home.isFinishing());
        // Exiting leaves the stored service switch at "on".
        assertEquals("on", AppSettings.getServiceSwitch());
        Phone.idle(10);
        assertFalse(EventBus.getDefault().isRegistered(home));
        TelephonyManager tm = (TelephonyManager) Phone.app().getSystemService(Context.TELEPHONY_SERVICE);
        // Reads the shadow's private registration map by reflection; none of its listeners may
        // still be a SignalStrengthListener.
        Field listeners = ShadowTelephonyManager.class.getDeclaredField("phoneStateRegistrations");
        listeners.setAccessible(true);
        for (Object l : ((Map<?, ?>) listeners.get(shadowOf(tm))).keySet()) assertFalse(l instanceof SignalStrengthListener);
    }
}
