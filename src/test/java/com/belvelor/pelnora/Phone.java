/*
 * Drives the Robolectric-hosted app the way a device and its user would. It sets up the SIM, the
 * stored settings and the operator servers, launches MainActivity, and then plays Android's part
 * for started activities, services and finishing screens. Tests get control back through idle and
 * idleUntil. Both advance the main looper and then run services() and destroy finished screens, so
 * a service start or an activity finish takes effect only after one of them runs. The static
 * screens list and running map are shared across calls, and services() clears them when it sees a
 * new application. Dialog lookup, tap and texts walk the decor view tree through views().
 */
package com.belvelor.pelnora;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import operator.OperatorServer;
import com.pelnora.util.AppSettings;

/**
 * The host's part for the tests and the start: the phone's SIM and network, the operator's servers,
 * the main looper, and what a user sees and taps.
 */
public final class Phone {
    /**
     * The subscriber id that registered() stores and that the start tests treat as the operator's
     * own SIM; its leading digits match the network operator that sim() sets.
     */
    public static final String IMSI = "422031234567890";

    static Application app() {
        // Robolectric makes a new application for each test, so callers fetch it on every use
        // instead of keeping it.
        return RuntimeEnvironment.getApplication();
    }

    /** A ready SIM with this subscriber id on network operator 42203; null: no SIM. */
    public static void sim(String imsi) {
        // Runs before anything is broadcast, so receivers registered during this test get this
        // test's application.
        broadcastsReachThisApp();
        // Reading the subscriber id through TelephonyManager needs READ_PHONE_STATE, so the
        // permission is granted before the app asks.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSubscriberId(imsi);
        shadowOf(tm).setDeviceId("356938035643809");
        shadowOf(tm).setNetworkOperator("42203");
        // A null imsi gives SIM_STATE_ABSENT and anything else gives READY; the device id and
        // operator are set either way.
        shadowOf(tm).setSimState(imsi == null ? TelephonyManager.SIM_STATE_ABSENT : TelephonyManager.SIM_STATE_READY);
    }

    /**
     * Robolectric keeps the support library's LocalBroadcastManager of the first test, which hands its receivers
     * that test's application: bind it to this test's one, as one process would have it.
     */
    static void broadcastsReachThisApp() {
        try {
            // The private field is looked up by name; if it is not there, getDeclaredField throws
            // and the catch turns that into a test failure.
            Field context = LocalBroadcastManager.class.getDeclaredField("mAppContext");
            context.setAccessible(true);
            // getInstance hands back the existing singleton, so only this field write moves it to
            // the current application.
            context.set(LocalBroadcastManager.getInstance(app()), app());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Fresh operator servers, with Ion's requests for the *.example hosts sent to them. */
    public static OperatorServer operator() throws IOException {
        return new OperatorServer().route(app());
    }

    /** A device that registered earlier: the app's stored account for the SIM {@link #IMSI}. */
    public static void registered(String account, String password) {
        sim(IMSI);
        AppSettings.init(app());
        AppSettings.setImsi(IMSI);
        AppSettings.setAccount(account);
        AppSettings.setPassword(password);
        AppSettings.setPlmn("42203");
    }

    /** Runs the main looper until the condition holds (answers from the server arrive from other threads). */
    public static void idleUntil(BooleanSupplier done) {
        // The deadline is 10 seconds of wall-clock time, not looper time, because answers come
        // from real threads.
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before each pass; if it already holds, the looper is not
        // advanced at all.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle(10);
            try {
                // The real sleep gives server threads time to post their results, which advancing
                // the shadow looper alone would not do.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Advances the looper clock by millis and runs the tasks that fall due. It then handles
     * pending service starts and stops and takes every finishing activity through pause, stop and
     * destroy, removing it from screens.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        services();
        // Iterates over a copy because screens is changed inside the loop, and removing from the
        // list being iterated would throw ConcurrentModificationException.
        for (ActivityController<? extends Activity> c : new ArrayList<ActivityController<? extends Activity>>(screens)) {
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                screens.remove(c);
            }
        }
    }

    /** The screens Android has open, oldest first (Android destroys each that finished). */
    static final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();

    /** The service the app stopped last, which Android has destroyed. */
    static String stopped;
    /**
     * Services created so far, keyed by class name, so a second start of the same class reaches
     * the existing instance instead of creating another.
     */
    private static final Map<String, Service> running = new HashMap<String, Service>();
    /**
     * The application that the running services and screens belong to; a different app() means a
     * new test has begun.
     */
    private static Application runningIn;

    /** Android's part for services: creates and starts each one the app started, destroys each it stopped. */
    public static void services() {
        // Static state outlives a test, so a change of application drops the previous test's
        // services and screens; stopped is not reset.
        if (runningIn != app()) {
            running.clear();
            screens.clear();
            runningIn = app();
        }
        Intent i;
        while ((i = shadowOf(app()).getNextStartedService()) != null) {
            // Only explicit intents work here, because getComponent() is null for an implicit one
            // and this line would throw NullPointerException.
            Service s = running.get(i.getComponent().getClassName());
            if (s == null) {
                s = Robolectric.buildService(serviceClass(i), i).create().get();
                running.put(i.getComponent().getClassName(), s);
            }
            // Every start passes flags 0 and startId 1, and the returned mode is ignored; starts
            // are drained before stops in each call.
            s.onStartCommand(i, 0, 1);
        }
        while ((i = shadowOf(app()).getNextStoppedService()) != null) {
            Service s = running.remove(i.getComponent().getClassName());
            // A stop for a service that was never created only records its name.
            if (s != null) s.onDestroy();
            stopped = i.getComponent().getClassName();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(Intent i) {
        try {
            return (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The launcher's start: MainActivity inside the application, run until its start-up task is done. */
    public static MainActivity launch() {
        // Calls services() first so a previous test's screens are cleared before the new one is
        // added.
        services();
        // setup() takes the activity through create, start, resume and visible before it is
        // stored.
        screens.add(Robolectric.buildActivity(MainActivity.class).setup());
        MainActivity main = (MainActivity) screens.get(screens.size() - 1).get();
        // 1100 ms of looper time lets start-up work posted with a delay up to that run; if the
        // activity finishes meanwhile, idle destroys it.
        idle(1100);
        return main;
    }

    /** Android starting the activity last asked for (from any context); null when none was. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() {
        // Takes one pending start intent off Robolectric's queue, so each is consumed once;
        // StartTest.opened reads the same queue.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null) return null;
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The activity is built with the intent so its getIntent() returns it, and it joins
            // screens so idle() destroys it once it finishes.
            screens.add(Robolectric.buildActivity(c, intent).setup());
            // The cast to T is unchecked, so a caller expecting another activity type gets a
            // ClassCastException at its own assignment.
            return (T) screens.get(screens.size() - 1).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The dialog shown last, if it is still showing. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // getLatestDialog still returns a dismissed dialog, so the isShowing check is what makes a
        // dismissed dialog count as none.
        return d != null && d.isShowing() ? d : null;
    }

    /** Taps the button with this text in the showing dialog. */
    public static void tap(String button) {
        // dialog() is null when nothing is showing, and then this throws NullPointerException
        // instead of the AssertionError below.
        for (View v : views(dialog().getWindow().getDecorView())) {
            // Matches the whole label ignoring case, so "OK" finds a button labelled "Ok"; hidden
            // buttons are skipped and the first match in tree order wins.
            if (v instanceof Button && v.isShown() && button.equalsIgnoreCase(((Button) v).getText().toString())) {
                v.performClick();
                // A short idle lets the work the click posts, such as a dismiss or a finish, run
                // before the caller checks.
                idle(10);
                return;
            }
        }
        throw new AssertionError("no button " + button);
    }

    /** The texts a user sees in this view tree, in order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<String>();
        for (View v : views(root)) {
            // Button extends TextView, so button labels are collected too; empty and hidden views
            // are left out.
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * Lists the tree in pre-order, each parent before its children and the children in index
     * order, which is the order that texts() reports.
     */
    static List<View> views(View v) {
        List<View> all = new ArrayList<View>();
        all.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.addAll(views(((ViewGroup) v).getChildAt(i)));
        }
        return all;
    }
}
