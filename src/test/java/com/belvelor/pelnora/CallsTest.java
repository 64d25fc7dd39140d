/*
 * Tests the call screens end to end from Home's dialer. The setup registers a subscriber with one
 * contact, Salim, launches to Home and waits for Connected. The tests then drive the keypad grid
 * by item position and the call screens by button text or view id. SciNetwork raises the remote
 * side's events and reports what the engine received. Each step idles before it checks the screen,
 * a toast or the last call id, and Phone.next returns the activity the app started since the
 * previous call.
 */
package com.belvelor.pelnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.belvelor.pelnora.Phone.idle;
import static com.belvelor.pelnora.Phone.next;
import static com.belvelor.pelnora.Phone.screens;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.sci.SciNetwork;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.pelnora.util.AppSettings;

/** Jobs 7-10: the dialer, the outgoing, incoming and in-call screens, with the engine stand-in playing the network. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    private HomeActivity home;
    private GridView keys;

    /** A registered subscriber's phone, started from the launcher, on Home's dialer, signed in. */
    @Before
    public void home() throws Exception {
        Phone.operator();
        Device.install();
        Device.contact("Salim", 2, "96899887766");
        Phone.registered("96891234567", "secret");
        Phone.launch();
        home = next();
        idle(100);
        assertEquals("Connected", AppSettings.getStatus());
        keys = (GridView) home.findViewById(R.id.fdKeypadGrid);
    }

    private void type(String number) {
        // Positions map digits onto the grid: 1 to 9 become items 0 to 8 through indexOf, and 0
        // becomes item 10, so 555 clicks item 4 three times.
        for (char ch : number.toCharArray()) keys.performItemClick(null, ch == '0' ? 10 : "123456789".indexOf(ch), 0);
    }

    private static String input() {
        return KeypadFragment.phoneInput.getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void tap(Activity a, String button) {
        // The first Button in view-tree order whose text matches is clicked; if none matches, the
        // test fails with the button's name.
        for (View v : Phone.views(a.getWindow().getDecorView())) {
            if (v instanceof Button && ((Button) v).getText().toString().equals(button)) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + button);
    }

    /** Dials the number from Home's keypad and follows the app to the outgoing call screen. */
    private OutGoingActivity dial(String number) throws Exception {
        type(number);
        // Item 13 of the keypad grid places the call, after which the outgoing screen must be the
        // next activity.
        keys.performItemClick(null, 13, 0);
        OutGoingActivity out = next();
        idle(100);
        return out;
    }

    /** The network's invitation from the number, as the incoming call screen shows it. */
    private IncomingCallActivity ring(String number) throws Exception {
        SciNetwork.incomingCall(number);
        idle(100);
        return next();
    }

    @Test
    public void dialerRules() throws Exception {
        type("123");
        // Keys insert at the cursor: with 123 and the cursor after the 1, typing 5 gives 1523.
        KeypadFragment.phoneInput.setSelection(1);
        type("5");
        assertEquals("1523", input());
        // A long click on item 10, the 0 key, inserts + at the cursor, giving 15+23.
        keys.getOnItemLongClickListener().onItemLongClick(keys, keys.getChildAt(10), 10, 0);
        assertEquals("15+23", input());
        // Delete removes the character before the cursor, the +, so typing 7 there gives 15723; a
        // long click clears everything.
        home.findViewById(R.id.fdDeleteButton).performClick();
        type("7");
        assertEquals("15723", input());
        home.findViewById(R.id.fdDeleteButton).performLongClick();
        assertEquals("", input());
        keys.performItemClick(null, 13, 0);
        assertEquals("Please Enter the number", toast());
        assertNull(next());
        // Twenty digits pass silently; the twenty-first is refused, leaving the input at 20 digits
        // and showing the limit dialog.
        type("12345678901234567890");
        assertNull(Phone.dialog());
        type("1");
        assertEquals("12345678901234567890", input());
        assertEquals("Maximum 20 digits allowed!", Phone.texts(Phone.dialog().getWindow().getDecorView()).get(0));
    }

    @Test
    public void outgoingCallAnsweredTalkedAndEnded() throws Exception {
        OutGoingActivity out = dial("96899887766");
        // A number saved as a contact is shown by name on the outgoing screen.
        assertEquals(Arrays.asList("Dialing: Salim", "Outgoing audio call"), Phone.texts(out).subList(0, 2));
        long call = SciNetwork.lastCallId();
        SciNetwork.peerAlerting(call);
        idle(100);
        // Alerting alone keeps the outgoing screen; only the answer closes it and opens the talk
        // screen.
        assertFalse(out.isFinishing());
        SciNetwork.peerAnswers(call);
        idle(100);
        assertTrue(out.isFinishing());
        PelnoraTalkActivity talk = next();
        assertEquals(Arrays.asList("Peer number: 96899887766", "Connected"), Phone.texts(talk).subList(0, 2));
        final TextView timer = (TextView) talk.findViewById(R.id.cta_lbTime);
        // The timer is first awaited in mm:ss form, then until it changes, which proves it keeps
        // ticking.
        Phone.idleUntil(() -> timer.getText().toString().matches("\\d\\d:\\d\\d"));
        final String first = timer.getText().toString();
        Phone.idleUntil(() -> !timer.getText().toString().equals(first));
        tap(talk, "Hold");
        idle(100);
        assertEquals("Calling hold", talk.statusText.getText().toString());
        tap(talk, "Hold");
        idle(100);
        assertEquals("Calling", talk.statusText.getText().toString());
        talk.findViewById(R.id.btn_speaker).performClick();
        GridView dtmf = (GridView) talk.findViewById(R.id.keypadGrid);
        // Items 0, 9 and 11 of the in-call grid must reach the engine as 1, * and #.
        for (int key : new int[] {0, 9, 11}) dtmf.performItemClick(null, key, 0);
        assertEquals("1*#", SciNetwork.dtmfReceived(call));
        idle(1000);
        AudioManager audio = (AudioManager) talk.getSystemService(Context.AUDIO_SERVICE);
        // The assertions pin the audio state around these clicks: muted with the speaker on after
        // the mute click, unmuted after the second btn_endcall click; only the End button finishes
        // the call.
        talk.findViewById(R.id.btn_endcall).performClick();
        talk.findViewById(R.id.btn_mute).performClick();
        assertTrue(audio.isMicrophoneMute());
        assertTrue(audio.isSpeakerphoneOn());
        talk.findViewById(R.id.btn_endcall).performClick();
        assertFalse(audio.isMicrophoneMute());
        tap(talk, "End");
        idle(100);
        assertTrue(talk.isFinishing());
        // Every ended call in these tests leaves lastCallId at 255, and afterwards only Home must
        // remain open.
        assertEquals(255, SciNetwork.lastCallId());
        assertNull(next());
        assertEquals(Arrays.asList(home), screens());
    }

    /**
     * The private method hides the statically imported screens field by name, and maps each
     * Robolectric controller to its activity in order.
     */
    private List<Activity> screens() {
        List<Activity> open = new ArrayList<>();
        for (ActivityController<? extends Activity> c : screens) open.add(c.get());
        return open;
    }

    @Test
    public void outgoingHungUpFromAvatarOrCancelOrRefusedByEngine() throws Exception {
        OutGoingActivity out = dial("555");
        // Clicking the remote-video image hangs up the outgoing call, the same as Cancel below.
        out.findViewById(R.id.coa_imgRemoteVideo).performClick();
        idle(100);
        assertTrue(out.isFinishing());
        assertEquals(255, SciNetwork.lastCallId());
        out = dial("556");
        tap(out, "Cancel");
        idle(100);
        assertTrue(out.isFinishing());
        assertEquals(255, SciNetwork.lastCallId());
        // Cancel also leaves the dial input empty, and typing and deleting keep working
        // afterwards.
        assertEquals("", input());
        type("12");
        home.findViewById(R.id.fdDeleteButton).performClick();
        assertEquals("1", input());
        // The same intent is reused; each putExtra overwrites EXTRA_STATE, first to OFFHOOK for
        // the dial below and later back to IDLE.
        Intent cs = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        Phone.app().sendBroadcast(cs.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
        idle(10);
        try {
            out = dial("555");
            assertTrue(toast().startsWith("Dear customer please make sure your application status is online"));
            assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
            // With the phone off-hook, the long toast is shown and the outgoing screen stays past
            // 2800 ms but has finished by 3000 ms.
            idle(2800);
            assertFalse(out.isFinishing());
            idle(200);
            assertTrue(out.isFinishing());
        } finally {
            Phone.app().sendBroadcast(cs.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
            idle(10);
        }
    }

    @Test
    public void incomingCallRejectedThenAnswered() throws Exception {
        IncomingCallActivity in = ring("96899887766");
        // A known caller is shown by contact name, and an unknown one by the raw number, as in 555
        // below.
        assertEquals(Arrays.asList("Salim", "Incoming audio call"), Phone.texts(in).subList(0, 2));
        in.findViewById(R.id.incoming_reject).performClick();
        idle(100);
        assertTrue(in.isFinishing());
        assertEquals(255, SciNetwork.lastCallId());
        in = ring("555");
        assertEquals("555", Phone.texts(in).get(0));
        in.findViewById(R.id.incoming_answer).performClick();
        idle(100);
        PelnoraTalkActivity talk = next();
        assertEquals(Arrays.asList("Peer number: 555", "Connected"), Phone.texts(talk).subList(0, 2));
        SciNetwork.peerHangsUp(SciNetwork.lastCallId());
        idle(100);
        assertTrue(talk.isFinishing());
    }

    @Test
    public void inCallVideoRecordingQualityAndNotification() throws Exception {
        ring("555").findViewById(R.id.incoming_answer).performClick();
        idle(100);
        PelnoraTalkActivity talk = next();
        long call = SciNetwork.lastCallId();
        SciNetwork.peerRequestsVideo(call);
        idle(100);
        // Rejecting the peer's video request must show no toast and leave the session type at 0.
        Phone.tap("Reject");
        idle(100);
        assertNull(toast());
        assertEquals(0, talk.callSession.getType());
        tap(talk, "Add video");
        SciNetwork.peerRefusesVideo(call);
        idle(100);
        assertEquals("The peer rejected the video request", toast());
        SciNetwork.peerRequestsVideo(call);
        idle(100);
        Phone.tap("Accept");
        idle(100);
        assertEquals("The call is now a video call", toast());
        tap(talk, "Share video");
        // The share is a new session, so it is answered on the latest call id rather than on the
        // call itself.
        SciNetwork.peerAnswers(SciNetwork.lastCallId());
        idle(100);
        assertEquals("The peer accepted the video sharing", toast());
        tap(talk, "Stop share");
        idle(100);
        assertEquals("Video sharing ended", toast());
        SciNetwork.videoShareInvitation("555");
        idle(100);
        assertEquals("Received a video sharing invitation", toast());
        tap(talk, "Accept share");
        idle(100);
        assertEquals("Video sharing started", toast());
        tap(talk, "Stop share");
        idle(100);
        List<String> rec = new ArrayList<>();
        // The Saved in part of each toast is removed before comparing, so only the result of each
        // step is checked; Resume after Stop fails.
        for (String b : new String[] {"Record", "Pause", "Resume", "Stop rec", "Resume"}) {
            tap(talk, b);
            rec.add(toast().replaceAll("Saved in .*", ""));
        }
        assertEquals(Arrays.asList("audio record starts success.", "audio record paused success.",
                "audio record resumed success.", "audio record stoped success.", "audio record resumed failed."), rec);
        // A QoS report of level 2 must appear in the hint text as bad quality.
        SciNetwork.qosReport(call, 2);
        idle(100);
        assertEquals("Call quality: bad", talk.hintText.getText().toString());
        // Pausing the topmost controller must post notification 2, whose content intent leads back
        // to the talk screen.
        screens.get(screens.size() - 1).pause();
        NotificationManager nm = (NotificationManager) talk.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent back = shadowOf(shadowOf(nm).getNotification(2).contentIntent).getSavedIntent();
        assertEquals(PelnoraTalkActivity.class.getName(), back.getComponent().getClassName());
        screens.get(screens.size() - 1).resume();
        talk.findViewById(R.id.cta_imgRemoteVideo).performClick();
        idle(100);
        assertTrue(talk.isFinishing());
        // Ending the call from the remote-video image must remove that notification as well.
        assertNull(shadowOf(nm).getNotification(2));
    }

    @Test
    public void dialErrors() throws Exception {
        // With no SIM the dial is refused with a dialog, and OK must be tapped before the next
        // check.
        Phone.sim(null);
        type("555");
        keys.performItemClick(null, 13, 0);
        assertEquals("Please insert valid Nimbus Mobile sim card to use this service", Phone.texts(Phone.dialog().getWindow().getDecorView()).get(0));
        Phone.tap("OK");
        Phone.sim(Phone.IMSI);
        // With the SIM restored but airplane mode on, the dial is refused with the network dialog,
        // and no call screen opens.
        Settings.System.putInt(home.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
        keys.performItemClick(null, 13, 0);
        assertEquals("Please ensure your device is  connected to a mobile network", Phone.texts(Phone.dialog().getWindow().getDecorView()).get(0));
        assertNull(next());
    }
}
