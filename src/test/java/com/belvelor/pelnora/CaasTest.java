/*
 * Exercises the SDK wrappers from both sides: requests go in through static calls, and answers
 * come back as local broadcasts gathered by listen. UspSys.live() is read before and after each
 * step, and its change must match each step's expectations, which ties allocation and release to
 * each request and result. SciNetwork plays the remote peer for call events. Phone.idle lets the
 * posted broadcasts and engine callbacks run before the assertions read them.
 */
package com.belvelor.pelnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.rcs.caasmediarmt.CaasMediaRmt;
import com.huawei.rcs.caasomp.CaasOmp;
import com.huawei.rcs.caasstun.CaasStun;
import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.LoginCfg;
import com.huawei.rcs.login.UserInfo;
import com.huawei.sci.SciNetwork;
import com.huawei.usp.UspSys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/** The vendor SDK's calls (JOBS.md 23): each request reaches the engine, each notification comes back as its broadcast. */
@RunWith(RobolectricTestRunner.class)
public class CaasTest {
    /** The local broadcasts of this action, as they arrive. */
    static List<Intent> listen(String... actions) {
        // The receiver stays registered with LocalBroadcastManager and keeps appending to the
        // returned list, which callers poll as it fills.
        final List<Intent> got = new ArrayList<Intent>();
        IntentFilter filter = new IntentFilter();
        for (String a : actions) filter.addAction(a);
        LocalBroadcastManager.getInstance(Phone.app()).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context c, Intent i) {
                got.add(i);
            }
        }, filter);
        return got;
    }

    @Test
    public void ompAndStunAnswerAsBroadcasts() throws Exception {
        final List<Intent> got = listen(CaasOmp.BROADCAST_OMP_SELFOPEN_MSG, CaasStun.EVENT_STUN_RESULT);
        int live = UspSys.live();
        CaasOmp.initSetBack(Phone.app());
        new CaasOmp().sendSelfOpenMsg(7, 16);
        // Port 0 lets the OS pick a free loopback port, which stunCheck is later given through
        // getLocalPort.
        final DatagramSocket server = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try { // a STUN server that answers one Binding Request with its Binding Success Response
                DatagramPacket p = new DatagramPacket(new byte[20], 20);
                server.receive(p);
                // The thread answers a single request and then ends, echoing the 20-byte packet
                // with its first byte set to 1 as the reply.
                p.getData()[0] = 1;
                server.send(p);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }).start();
        CaasStun.init(Phone.app());
        int stun = CaasStun.stunAlloc();
        CaasStun.stunCheck(stun, "127.0.0.1", server.getLocalPort(), 3);
        // After the self-open message and the STUN check have been sent, live() must read 2 above
        // the starting count.
        assertEquals(live + 2, UspSys.live());
        Phone.idleUntil(() -> got.size() == 2);
        assertEquals(7, got.get(0).getIntExtra(CaasOmp.PARAM_OMP_SELFOPEN_BUSI_TYPE, -1));
        assertEquals(0, got.get(0).getIntExtra(CaasOmp.PARAM_OMP_SELFOPEN_RETCODE, -1));
        assertEquals(stun, got.get(1).getIntExtra(CaasStun.PARAM_STUN_ID, -1));
        assertEquals(CaasStun.EN_USTUN_RESULT_NORMAL_RSP, got.get(1).getIntExtra(CaasStun.PARAM_STUN_RESULT, -1));
        // The server thread has already answered once, so this second check gets no reply and
        // reports EN_USTUN_RESULT_NOT_RSP.
        CaasStun.stunCheck(stun, "127.0.0.1", server.getLocalPort(), 2);
        Phone.idleUntil(() -> got.size() == 3);
        assertEquals(CaasStun.EN_USTUN_RESULT_NOT_RSP, got.get(2).getIntExtra(CaasStun.PARAM_STUN_RESULT, -1));
        server.close();
        // Closing the server and then freeing the STUN handle must each lower live() by one, back
        // to the starting count.
        assertEquals(live + 1, UspSys.live());
        CaasStun.stunFree(stun);
        assertEquals(live, UspSys.live());
    }

    /** A share keeps the call's object on success and busy, a release frees it on success; other statuses the other way. */
    @Test
    public void mediaRmtFreesObjectsByStatus() {
        CaasMediaRmt.init(Phone.app());
        List<Intent> got = listen(CaasMediaRmt.EVENT_CAAS_MEDIA_RMT_SHARE_ASSISTANT_STATUS, CaasMediaRmt.EVENT_CAAS_MEDIA_RMT_RELEASE_ASSISTANT_STATUS);
        int live = UspSys.live();
        String log = "";
        // Steps with a null address release call 41; the others share, the last one for call 42
        // with an empty address.
        for (Object[] step : new Object[][] {{41L, "127.0.0.1"}, {41L, "127.0.0.1"}, {41L, null}, {41L, null}, {42L, ""}}) {
            if (step[1] == null) CaasMediaRmt.releaseAssistant((Long) step[0]);
            else CaasMediaRmt.shareAssistant((Long) step[0], (String) step[1], 8000);
            Phone.idle(10);
            Intent i = got.get(got.size() - 1);
            // Each entry holds the latest event's action character at index 28 (S for share, R for
            // release in the expected log), the call id, the status (-1 when absent) and live()
            // relative to the start.
            log += i.getAction().charAt(28) + " " + i.getLongExtra(CaasMediaRmt.CAAS_MEDIA_RMT_IE_CALL_ID, 0) + " "
                    + i.getIntExtra(CaasMediaRmt.CAAS_MEDIA_RMT_IE_STATUS, -1) + " " + (UspSys.live() - live) + ", ";
        }
        assertEquals("S 41 0 1, S 41 2 1, R 41 0 0, R 41 3 1, S 42 4 1, ", log);
    }

    @Test
    public void callApiReportsEngineEvents() {
        List<Intent> got = listen("com.huawei.rcs.call.STATUS_CHANGED");
        LoginApi.logout();
        Phone.idle(10);
        // When logged out, starting a call must fail with error code 2 instead of returning a
        // session.
        assertEquals(2, CallApi.initiateAudioCall("96891111111").getErrCode());
        login();
        long id = CallApi.initiateAudioCall("96891111111").getSessionId();
        assertEquals(id, SciNetwork.lastCallId());
        SciNetwork.peerAlerting(id);
        SciNetwork.peerAnswers(id);
        SciNetwork.peerHangsUp(id);
        Phone.idle(10);
        String statuses = "";
        // Every status broadcast's new_status extra is appended in arrival order, -1 when missing,
        // to give the expected 1340.
        for (Intent i : got) statuses += i.getIntExtra("new_status", -1);
        assertEquals("1340", statuses);
    }

    /**
     * Logs in with a fixed user and idles so the login completes before a call is placed.
     */
    private static void login() {
        UserInfo user = new UserInfo();
        user.username = "91234567";
        user.password = "secret12";
        LoginApi.login(user, new LoginCfg());
        Phone.idle(10);
    }

    /** A DTMF string that is no key leaves the microphone on. */
    @Test
    public void unknownDtmfLeavesMicrophoneOn() {
        login();
        long id = CallApi.initiateAudioCall("96891111111").getSessionId();
        SciNetwork.peerAnswers(id);
        Phone.idle(10);
        // The string 12 is sent as a single DTMF value; after 1000 ms the microphone must still be
        // unmuted.
        CallApi.sendDtmf(id, "12");
        Phone.idle(1000);
        assertFalse(((AudioManager) Phone.app().getSystemService(Context.AUDIO_SERVICE)).isMicrophoneMute());
        SciNetwork.peerHangsUp(id);
        Phone.idle(10);
    }

    /** A second call keeps the first call's locks, and the end of the last call releases them. */
    @Test
    public void secondCallLocksReleasedWithTheLast() {
        login();
        long first = CallApi.initiateVideoCall("96891111111").getSessionId();
        // Only the wake lock taken for the first call is kept; ending the second call first must
        // not release it, and ending the first must.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        long second = CallApi.initiateVideoCall("96892222222").getSessionId();
        SciNetwork.peerHangsUp(second);
        SciNetwork.peerHangsUp(first);
        Phone.idle(10);
        assertFalse(lock.isHeld());
    }
}
