/*
 * Drives a whole launch as a printed walkthrough rather than an assertion. After each settle it
 * prints the current screen's texts, or "closed" when destroyed, plus any dialog's texts. It then
 * follows the next started activity if there is one. Otherwise it taps the next queued button
 * while a dialog is showing, and it stops once neither is possible.
 */
package com.belvelor.pelnora;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * The start (README): launches the app as Android does on a subscriber's phone (IMSI 42203..., a fresh
 * operator server), follows each activity the app starts and prints what each screen shows once it
 * settles. -Dtap=YES,Accept taps those dialog buttons, in turn, as they appear.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Phone.sim(Phone.IMSI);
        Phone.operator();
        LinkedList<String> taps = new LinkedList<String>(Arrays.asList(System.getProperty("tap", "").split(",")));
        // With no tap property, split yields a single empty entry, and removing it leaves the
        // queue empty, so no button is tapped.
        taps.remove("");
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (screen != null) {
            settle();
            Dialog dialog = Phone.dialog();
            System.out.println("== " + screen.getClass().getSimpleName() + ": " + (screen.isDestroyed() ? "closed" : Phone.texts(screen)));
            if (dialog != null) System.out.println("   dialog: " + Phone.texts(dialog.getWindow().getDecorView()));
            // A newly started activity wins over tapping: the queued taps are only spent on a
            // screen that starts nothing further.
            Activity next = Phone.next();
            if (next != null) {
                screen = next;
            } else if (dialog != null && !taps.isEmpty()) {
                System.out.println("   tap " + taps.peek());
                Phone.tap(taps.poll());
            } else {
                screen = null;
            }
        }
    }

    /** Lets posted work and the server's answers arrive. */
    static void settle() throws InterruptedException {
        // Thirty rounds of 100 ms idle time plus 20 ms real sleep move the main looper 3 s forward
        // and give background threads, such as server replies, about 0.6 s of real time.
        for (int i = 0; i < 30; i++) {
            Phone.idle(100);
            Thread.sleep(20);
        }
    }
}
