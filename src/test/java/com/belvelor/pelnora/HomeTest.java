/*
 * Drives Home on a registered phone whose call log and contacts come from Device. Each test fills
 * Device, then opens Home, and home() waits for the call log adapter to exist. Interaction goes
 * through tap, which finds visible text and clicks the view that handles it. frames draws the
 * window repeatedly so scrolls and slides progress. started reads the next activity launched so
 * taps can be checked against the screen and number they open.
 */
package com.belvelor.pelnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Home (JOBS.md 6, 11, 12): tabs and pager, the drawer, the call log and contacts tabs, on a phone with a call log and contacts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class HomeTest {
    @Before
    public void device() {
        // The provider is installed before launch so Home's first queries already reach it.
        Device.install();
        Phone.registered("968912345678", "secret");
    }

    /** A registered phone started from the launcher, on Home with the call log loaded. */
    static HomeActivity home() {
        Phone.launch();
        HomeActivity home = Phone.next();
        // Waits on the fragment at index 1, so it depends on the call log being the second
        // fragment the manager holds.
        Phone.idleUntil(() -> ((CallLogFragment) home.getSupportFragmentManager().getFragments().get(1)).adapter != null);
        frames(home);
        return home;
    }

    /** The display drawing frames: runs the scrolls and slides the views animate. */
    static void frames(Activity a) {
        // 400 by 900 px matches the h900dp configuration; ten frames 60 ms apart give animations
        // 600 ms of time.
        Canvas c = new Canvas(Bitmap.createBitmap(400, 900, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            Phone.idle(60);
            a.getWindow().getDecorView().draw(c);
        }
    }

    static View page(HomeActivity home, Class<? extends Fragment> c) {
        // Returns the first fragment of that class and its view, or null when none is attached.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return f.getView();
        return null;
    }

    /** Taps the shown text: the view that handles the click, or the list row it is in. */
    static void tap(View root, String text) {
        for (View v : Phone.views(root)) {
            // Only the first visible TextView whose text equals the argument exactly is acted on;
            // a near match such as a trailing space does not count.
            if (!(v instanceof TextView) || !v.isShown() || !text.equals(((TextView) v).getText().toString())) continue;
            // Going up from the text view, the nearest ancestor with a click listener wins.
            // Otherwise, an ancestor sitting directly in a ListView is clicked as a list item at
            // its position. If neither exists, the search moves on to the next matching text.
            for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
                if (p.hasOnClickListeners()) {
                    p.performClick();
                    return;
                }
                if (p.getParent() instanceof ListView) {
                    ListView l = (ListView) p.getParent();
                    l.performItemClick(p, l.getPositionForView(p), 0);
                    return;
                }
            }
        }
        throw new AssertionError("no " + text);
    }

    static String started() {
        Intent i = shadowOf(Phone.app()).getNextStartedActivity();
        // The short class name keeps a leading dot for classes in the app's package, giving values
        // such as ".OutGoingActivity 96891111111"; null when nothing was started.
        return i == null ? null : i.getComponent().getShortClassName() + " " + i.getStringExtra("callee_number");
    }

    @Test
    public void tabsPagerAndDrawer() {
        HomeActivity home = home();
        tap(home.tabHost, "Log");
        frames(home);
        assertEquals(1, home.viewPager.getCurrentItem());
        assertFalse(home.searchView.isShown());
        home.viewPager.setCurrentItem(2);
        frames(home);
        assertEquals(2, home.tabHost.getCurrentTab());
        assertTrue(home.searchView.isShown());
        assertFalse(home.statusText.isShown());
        tap(home.tabHost, "Dialer");
        frames(home);
        assertEquals(0, home.viewPager.getCurrentItem());
        assertTrue(home.statusText.isShown());

        ListView drawer = (ListView) home.findViewById(R.id.drawer_list);
        // items and opens run in parallel: the first seven open activities, the last two show a
        // dialog whose first text is the question.
        String[] items = {"Balance Check", "Call Rates", "Recharge", "Subscription", "Messages", "Latest Offers", "Support",
                "Re-register", "Exit"};
        String[] opens = {".BalancecheckActivity", ".CallRateActivity", ".RechargeActivity", ".SubscriptionActivity",
                ".MessagesActivity", ".LatestOffersActivity", ".SupportActivity", "Re-register Vantel Talk?", "Exit Vantel Talk?"};
        for (int i = 0; i < items.length; i++) {
            home.findViewById(R.id.toolbar_menu).performClick();
            frames(home);
            assertTrue(home.drawerLayout.isDrawerOpen(drawer));
            tap(drawer, items[i]);
            frames(home);
            assertFalse(home.drawerLayout.isDrawerVisible(drawer));
            String shown = i < 7 ? started().split(" ")[0] : Phone.texts(Phone.dialog().getWindow().getDecorView()).get(0);
            assertEquals(opens[i], shown);
            // Dismissing the dialog keeps it from covering the next round; the check after the
            // loop confirms none is left.
            if (i >= 7) Phone.tap("No");
        }
        assertNull(Phone.dialog());
        assertFalse(home.isFinishing());
    }

    @Test
    public void drawerWithoutSimShowsSimDialog() {
        HomeActivity home = home();
        // The SIM is removed after Home is up, so the refusal has to come from the check made when
        // the item is tapped.
        Phone.sim(null);
        ListView drawer = (ListView) home.findViewById(R.id.drawer_list);
        home.findViewById(R.id.toolbar_menu).performClick();
        frames(home);
        tap(drawer, "Balance Check");
        assertEquals(Arrays.asList("Please insert valid Vantel Oman sim card to use this service", "OK"),
                Phone.texts(Phone.dialog().getWindow().getDecorView()));
        assertNull(started());
        Phone.tap("OK");
        home.findViewById(R.id.toolbar_menu).performClick();
        frames(home);
        tap(drawer, "Exit");
        assertEquals("Exit Vantel Talk?", Phone.texts(Phone.dialog().getWindow().getDecorView()).get(0));
    }

    @Test
    public void callLogTab() {
        Device.contact("Alice Smith", 2, "96891111111");
        Device.contact("Bob Stone", 2, "96892222222");
        // Call types 1, 2 and 3 are the platform's incoming, outgoing and missed, shown as I, O
        // and M newest first; numbers with a contact show the name above the number.
        Device.call("96891111111", 1);
        Device.call("96893333333", 2);
        Device.call("96892222222", 3);
        HomeActivity home = home();
        tap(home.tabHost, "Log");
        frames(home);
        View log = page(home, CallLogFragment.class);
        assertEquals(Arrays.asList("M", "Bob Stone", "96892222222", "O", "96893333333", "I", "Alice Smith", "96891111111"),
                Phone.texts(log));
        ListView list = (ListView) log.findViewById(R.id.lvCallLog);
        // Bob's row has a contact, so its add button is hidden; the unknown number's row below
        // shows one.
        assertFalse(list.getChildAt(0).findViewById(R.id.call_add).isShown());
        tap(log, "Alice Smith");
        assertEquals(".OutGoingActivity 96891111111", started());

        View add = list.getChildAt(1).findViewById(R.id.call_add);
        assertTrue(add.isShown());
        add.performClick();
        Intent insert = shadowOf(Phone.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("96893333333", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        // The contact is stored before the result arrives, so the refresh triggered by the result
        // finds its name.
        Device.contact("Carol Ray", 2, "96893333333");
        shadowOf(home).receiveResult(insert, Activity.RESULT_OK, null);
        frames(home);
        assertEquals(Arrays.asList("O", "Carol Ray", "96893333333"), Phone.texts(list.getChildAt(1)));

        // A call logged after loading appears only once Home returns to the Log tab, at the top,
        // making four rows.
        Device.call("96894444444", 2);
        tap(home.tabHost, "Dialer");
        frames(home);
        tap(home.tabHost, "Log");
        frames(home);
        assertEquals(Arrays.asList("O", "96894444444"), Phone.texts(list.getChildAt(0)));
        assertEquals(4, list.getCount());
    }

    @Test
    public void callLogFoldsRepeatsAndKeeps26() {
        Device.call("96891111111", 1);
        // 40 outgoing calls to distinct numbers ending 1000 through 1039, then repeats. Newest
        // first, the last two calls to 96891111111 fold into one entry typed MISSED after the
        // newest call, and the two to 96892222222 fold into one. The earlier 96891111111 call
        // stays separate because other calls lie between. That gives 44 entries, and only the
        // newest 26 are kept.
        for (int i = 0; i < 40; i++) Device.call("9689000" + (1000 + i), 2);
        Device.call("96891111111", 1);
        Device.call("96892222222", 3);
        Device.call("96892222222", 1);
        Device.call("96891111111", 2);
        Device.call("96891111111", 3);
        home();
        assertEquals(26, CallLogFragment.callLogs.size());
        String[] top = {"96891111111", "96892222222", "96891111111", "96890001039"};
        for (int i = 0; i < top.length; i++) assertEquals(top[i], ((CallLogEntry) CallLogFragment.callLogs.get(i)).number);
        assertEquals("MISSED", ((CallLogEntry) CallLogFragment.callLogs.get(0)).callType);
    }

    @Test
    public void contactsTab() {
        Device.contact("Bob Stone", 2, "96892222222");
        // Types 1, 2, 3 and 7 appear in the popup below as HOME, MOBILE, WORK and OTHER; the type
        // 5 number 24999999 is expected to be absent.
        Device.contact("Alice Smith", 1, "24111111", 2, "96891111111", 3, "24222222", 5, "24999999", 7, "24333333");
        // With no numbers, has_phone_number is 0 and this contact must not be listed.
        Device.contact("Nobody");
        HomeActivity home = home();
        tap(home.tabHost, "Contacts");
        frames(home);
        View contacts = page(home, ContactsFragment.class);
        assertEquals(Arrays.asList("A", "Alice Smith", "B", "Bob Stone"), Phone.texts(contacts));
        // The full list's cursor is kept so that, after filtering, the test can check that the
        // adapter closed it.
        Cursor all = ((CursorAdapter) ((ListView) contacts.findViewById(R.id.listView)).getAdapter()).getCursor();
        home.searchView.findViewById(R.id.search_button).performClick();
        home.searchView.setQuery("bo", false);
        frames(home);
        assertEquals(Arrays.asList("B", "Bob Stone"), Phone.texts(contacts));
        assertTrue(all.isClosed());
        home.searchView.setQuery("", false);
        frames(home);
        tap(contacts, "Alice Smith");
        View popup = Phone.dialog().getWindow().getDecorView();
        Phone.idle(100);
        assertEquals(Arrays.asList("Alice Smith", "HOME ", "24111111", "MOBILE ", "96891111111", "WORK ", "24222222", "OTHER ",
                "24333333"), Phone.texts(popup));
        tap(popup, "24222222");
        assertEquals(".OutGoingActivity 24222222", started());
        popup.findViewById(R.id.popup_close_image).performClick();
        assertNull(Phone.dialog());
    }
}
