/*
 * Covers balance check, call rates, recharge and subscription against an OperatorServer that each
 * test credits, fails or stops. Every test starts from Home registered as ACCOUNT and opens
 * screens by drawer position with open. answer then waits out the progress dialog and returns the
 * texts of whatever dialog follows. rows and texts read list rows built straight from their
 * adapters, so rows that are off screen can be checked as well.
 */
package com.belvelor.pelnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import operator.OperatorServer;
import com.pelnora.util.AppSettings;

/** Balance check, call rates, recharge and subscription, opened from Home's drawer (JOBS.md 13-16). */
@RunWith(RobolectricTestRunner.class)
public class OperatorScreensTest {
    static final String ACCOUNT = "96891234567";
    OperatorServer server;
    HomeActivity home;

    @Before
    public void registeredPhone() throws Exception {
        // The server is set up before Home so that requests from the screens reach it.
        server = Phone.operator();
        home = home();
    }

    /** Home on a phone registered as {@link #ACCOUNT}. */
    static HomeActivity home() {
        Phone.registered(ACCOUNT, "secret12");
        Phone.launch();
        return Phone.next();
    }

    /** Taps the drawer's item at this position (1 = Balance Check ... 9 = Exit); the screen it opens, if any. */
    static <T extends Activity> T open(HomeActivity home, int item) {
        ((ListView) home.findViewById(2131427448)).performItemClick(null, item, 0);
        return Phone.next();
    }

    /** Waits out the progress dialog; the texts of the dialog then showing (none: empty). */
    static List<String> answer() {
        // Waits until no progress dialog is showing; no dialog at all also ends the wait.
        Phone.idleUntil(() -> !(Phone.dialog() instanceof ProgressDialog));
        Dialog d = Phone.dialog();
        return d == null ? Collections.<String>emptyList() : Phone.texts(d.getWindow().getDecorView());
    }

    /** The texts of each row of the list, as its adapter builds them. */
    static List<List<String>> rows(ListView list) {
        List<List<String>> rows = new ArrayList<List<String>>();
        ListAdapter a = list.getAdapter();
        // A null convertView makes the adapter build each row anew, so rows off screen are
        // included.
        for (int i = 0; i < a.getCount(); i++) rows.add(texts(a.getView(i, null, list)));
        return rows;
    }

    /** The texts of a view tree not yet on screen. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<String>();
        for (View v : Phone.views(root)) {
            // Checks visibility rather than isShown, because detached views are never shown.
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE) texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    @Test
    public void balanceShowsTheOperatorsAnswer() {
        // 1.5 is shown with three decimals, as "1.500".
        server.credit(ACCOUNT, 1.5);
        BalancecheckActivity balance = open(home, 1);
        assertEquals(Collections.emptyList(), answer());
        assertEquals("Your balance is 1.500 OMR.", balance.balanceText.getText().toString());
        assertTrue(balance.balanceText.isShown());
    }

    @Test
    public void unregisteredDevice() {
        // With an empty account, balance, rates and subscription all refuse; OK on the balance
        // dialog also closes that screen.
        AppSettings.setAccount("");
        BalancecheckActivity balance = open(home, 1);
        assertEquals(Arrays.asList("This device is not registered", "OK"), answer());
        Phone.tap("OK");
        assertTrue(balance.isFinishing());
        tapRate(open(home, 2), 2);
        assertEquals(Arrays.asList("This device is not registered", "OK"), answer());
        SubscriptionActivity subscription = open(home, 4);
        choose(subscription, 1, 1);
        subscription.subscribeButton.performClick();
        assertEquals(Arrays.asList("Registration Error", "This device is not registered", "OK"), answer());
    }

    @Test
    public void serverError() {
        // A failing server gives each screen its own error text.
        server.failing = true;
        open(home, 1);
        assertEquals(Arrays.asList("Please contact Nimbus Customer Care", "OK"), answer());
        tapRate(open(home, 2), 2);
        assertEquals("Network Error", answer().get(0));
        SubscriptionActivity subscription = open(home, 4);
        choose(subscription, 1, 1);
        subscription.subscribeButton.performClick();
        assertEquals("We're sorry,but your request was not successful.Please try again,or call us on 5555 for help.", answer().get(0));
    }

    @Test
    public void noNetwork() {
        // With the server down, balance, recharge's first load and subscribe show the network
        // dialog, and rates adds a "Network Error" title.
        server.stop();
        List<String> dialog = Arrays.asList("Please check your network settings.", "OK");
        BalancecheckActivity balance = open(home, 1);
        assertEquals(dialog, answer());
        Phone.tap("OK");
        assertTrue(balance.isFinishing());
        tapRate(open(home, 2), 2);
        assertEquals(Arrays.asList("Network Error", "Please check your network settings.", "OK"), answer());
        RechargeActivity recharge = open(home, 3);
        assertEquals(dialog, answer());
        Phone.tap("OK");
        assertTrue(recharge.isFinishing());
        SubscriptionActivity subscription = open(home, 4);
        choose(subscription, 2, 3);
        subscription.subscribeButton.performClick();
        assertEquals(dialog, answer());
    }

    @Test
    public void callRatesSearchAndFetchTheTappedCountry() {
        CallRateActivity rates = open(home, 2);
        ListView list = (ListView) rates.findViewById(R.id.rates);
        // Eight countries, unfiltered, with Bangladesh first.
        assertEquals(8, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(Arrays.asList("Bangladesh", "+880"), texts(row));
        assertNotNull(((ImageView) row.findViewById(R.id.ivflag)).getDrawable());
        rates.searchView.findViewById(R.id.search_button).performClick();
        // "ind" leaves India as the only row.
        rates.searchView.setQuery("ind", false);
        assertEquals(Arrays.asList(Arrays.asList("India", "+91")), rows(list));
        tapRate(rates, 0);
        assertEquals(Arrays.asList("Call Rate to India", "35 bz/min", "Close"), answer());
        Phone.dialog().findViewById(R.id.rate_close).performClick();
        assertNull(Phone.dialog());
    }

    @Test
    public void callRateNoCountryFound() {
        CallRateActivity rates = open(home, 2);
        // United States is at position 7 and has no rate, so the dialog reports no country.
        tapRate(rates, 7);
        assertEquals(Arrays.asList("Call Rate to United States", "No country found", "Close"), answer());
    }

    /** Taps the rate list's row at this position. */
    static void tapRate(CallRateActivity rates, int position) {
        ListView list = (ListView) rates.findViewById(R.id.rates);
        // The row is built fresh and clicked itself, so its own click listener handles the tap
        // rather than the list's item click.
        list.getAdapter().getView(position, null, list).performClick();
    }

    @Test
    public void rechargeCreditsAVoucherAndBalanceShowsIt() {
        // A voucher worth 2 credits the account once; using the same code again is rejected.
        server.addVoucher("12345678901234", 2);
        RechargeActivity recharge = open(home, 3);
        answer();
        assertEquals(Arrays.asList(Arrays.asList("1 OMR", "7 days"), Arrays.asList("2 OMR", "15 days"),
                Arrays.asList("5 OMR", "30 days")), rows(recharge.listView));
        recharge.numberInput.setText("12345678901234");
        recharge.findViewById(R.id.rechargeButton).performClick();
        assertEquals("Your account has been recharged with 2.000 OMR. Your balance is 2.000 OMR.", answer().get(0));
        Phone.tap("OK");
        recharge.numberInput.setText("12345678901234");
        recharge.findViewById(R.id.rechargeButton).performClick();
        assertEquals("The voucher code is not valid.", answer().get(0));
        Phone.tap("OK");
        // Clicks every image in the toolbar; the screen is expected to finish as a result.
        for (View v : Phone.views(recharge.findViewById(R.id.ooredoToolbar))) {
            if (v instanceof ImageView) v.performClick();
        }
        assertTrue(recharge.isFinishing());
        BalancecheckActivity balance = open(home, 1);
        answer();
        assertEquals("Your balance is 2.000 OMR.", balance.balanceText.getText().toString());
    }

    @Test
    public void subscriptionNeedsBothChoicesAndEnoughCredit() {
        SubscriptionActivity subscription = open(home, 4);
        assertFalse(subscription.subscribeButton.isEnabled());
        // Either choice left at position 0 keeps the button disabled; only two real choices enable
        // it.
        choose(subscription, 1, 0);
        assertFalse(subscription.subscribeButton.isEnabled());
        choose(subscription, 0, 2);
        assertFalse(subscription.subscribeButton.isEnabled());
        choose(subscription, 2, 2);
        assertTrue(subscription.subscribeButton.isEnabled());
        subscription.subscribeButton.performClick();
        assertEquals("You do not have sufficient balance to subscribe to this bundle.Please recharge through the recharge "
                + "section in the app menu and then try again.Thank you.", answer().get(0));
        Phone.tap("OK");
        // The same selections are submitted again once the account holds 2.
        server.credit(ACCOUNT, 2);
        subscription.subscribeButton.performClick();
        assertEquals("You have successfully subscribed to a Nimbus Voice bundle.To check your minutes,go to the balance "
                + "section in the menu.", answer().get(0));
    }

    /** Picks the amount and the country at these positions (0: the prompt). */
    static void choose(SubscriptionActivity subscription, int amount, int country) {
        ((Spinner) subscription.findViewById(R.id.amount_spinner)).setSelection(amount);
        ((Spinner) subscription.findViewById(R.id.country_spinner)).setSelection(country);
        // Gives the spinners' selection callbacks time to run before the button is checked.
        Phone.idle(10);
    }
}
