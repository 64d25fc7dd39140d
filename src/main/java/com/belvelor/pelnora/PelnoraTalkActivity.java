/*
 * In-call screen for the current foreground call session. onCreate fetches that session from
 * CallApi and finishes at once if there is none; otherwise it binds the status views, shows the
 * peer number and wires the hangup button. It then registers six local broadcast receivers, one
 * for each call-library action, and starts a one-second Timer driven by CallDurationTimerTask.
 * Button handlers issue hold, add-video, video-share and audio-recording requests on the session
 * and report results by toast. onDestroy undoes everything: it unregisters all six receivers,
 * dismisses any dialog, cancels the timer and cancels notification 2.
 */
package com.belvelor.pelnora;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.call_recording.CallSessionRecording;
import com.huawei.rcs.log.LogApi;
import com.pelnora.views.PelnoraText;

import java.io.File;
import java.util.Timer;

public class PelnoraTalkActivity extends CallActivity{

	    // CallSessionInstance
	   CallSession callSession;

		private ImageView hangupButton;
		private PelnoraText peerNumberText;
		PelnoraText statusText;
		PelnoraText timerText;
		PelnoraText hintText;
		/**
		 * Seeded in onCreate from the session's occur date. For example, a call that began 10,500
		 * ms earlier gives 10, because the division truncates.
		 */
		int elapsedSeconds;              // seconds since the call started
		/**
		 * Assigned by onClick_VideoShare; the accept and terminate handlers act only when it is
		 * non-null.
		 */
		CallSession videoShareSession = null;   // VideoShare Session
		/**
		 * Set true by onClick_VideoShare and never reset in this class.
		 */
		boolean videoShareRequested = false;

		/**
		 * onDestroy dismisses and clears it, so it does not outlive the activity's window.
		 */
		AlertDialog dialog;
		
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    	// Nothing beyond the superclass handling is done with the result.
	    	super.onActivityResult(requestCode, resultCode, data);
	    }

    /**
     * Only sends when the session reports it can add video.
     */
    public void onClick_AddVideo(View v)
    {

    	// When the session cannot add video, the tap does nothing and shows no toast.
    	if (callSession.isAbleToAddVideo())    	
    	{		
		    callSession.addVideo();

		    Toast.makeText(this.getApplicationContext(), "Sent the invitation, waiting for peer accepting...", Toast.LENGTH_LONG).show();

    	}

    }

    public void onClick_AudioRecPause(View v)
    {
    	// Each recording handler identifies the recording by the session id and treats a library
    	// return of 0 as success. A null session makes the handler show the failure toast without
    	// calling the library.
    	if (null != callSession)
    	{
			if(0 == CallSessionRecording.pauseAudioRecording(callSession.getSessionId()))
			{
				Toast.makeText(this.getApplicationContext(), "audio record paused success.", Toast.LENGTH_SHORT).show();
			}else
			{
				Toast.makeText(this.getApplicationContext(), "audio record paused failed.", Toast.LENGTH_SHORT).show();
			}
    	}else
    	{
    		Toast.makeText(this.getApplicationContext(), "callsession is null & audio record paused failed.", Toast.LENGTH_SHORT).show();
    	}
    }
    
    public void onClick_AudioRecResume(View v)
    {
    	if (null != callSession)
    	{
			if(0 == CallSessionRecording.resumeAudioRecording(callSession.getSessionId()))
			{
				Toast.makeText(this.getApplicationContext(), "audio record resumed success.", Toast.LENGTH_SHORT).show();
			}else
			{
				Toast.makeText(this.getApplicationContext(), "audio record resumed failed.", Toast.LENGTH_SHORT).show();
			}
    	}else
    	{
    		Toast.makeText(this.getApplicationContext(), "callsession is null & audio record resumed failed.", Toast.LENGTH_SHORT).show();
    	}
    }
    
    public void onClick_AudioRecStart(View v)
    {
    	if (null != callSession)
    	{
	    	String strFilePath = new String();
			Time time = new Time();
			time.setToNow();
	        // mkdir creates only the last directory level and its result is not checked, so the
	        // recording call below is what reports a failure.
	        File path = new File("/mnt/sdcard/RCSAudioRec/");
	        if (!path.exists()) 
	        {
	        	path.mkdir();
	        }
	    	// Each field is zero-padded, e.g. 2026-01-05 09:05:03 gives "20260105_090503".
	    	strFilePath = "/mnt/sdcard/RCSAudioRec/" + time.format("%Y%m%d_%H%M%S") + "_R.wav";

			// Only a return of 0 counts as success, and the toast then includes the full file
			// path.
			if(0 == CallSessionRecording.startAudioRecording(callSession.getSessionId(), strFilePath, -1))
			{
				Toast.makeText(this.getApplicationContext(), "audio record starts success.Saved in " + strFilePath, Toast.LENGTH_SHORT).show();
			}else
			{
				Toast.makeText(this.getApplicationContext(), "audio record starts failed.", Toast.LENGTH_SHORT).show();
			}
    	}else
    	{
    		Toast.makeText(this.getApplicationContext(), "callsession is null & audio record starts failed.", Toast.LENGTH_SHORT).show();
    	}
    }
    
    public void onClick_AudioRecStop(View v)
    {
    	if (null != callSession)
    	{
			if(0 == CallSessionRecording.stopAudioRecording(callSession.getSessionId()))
			{
				Toast.makeText(this.getApplicationContext(), "audio record stoped success.", Toast.LENGTH_SHORT).show();
			}else
			{
				Toast.makeText(this.getApplicationContext(), "audio record stoped failed.", Toast.LENGTH_SHORT).show();
			}
    	}else
    	{
    		Toast.makeText(this.getApplicationContext(), "callsession is null & audio record stoped failed.", Toast.LENGTH_SHORT).show();
    	}
    }

    public void onClick_End(View v)
    {
        // Ends the call through the session; closing the screen is left to other code.
        callSession.terminate();
    }

    public void onClick_Hold(View v)
    {
	   // Hold is tried first, then unhold, so a held call toggles back. When the session allows
	   // neither, the status text stays as it is.
	   if (callSession.isAbleToHold())
	   {
	       callSession.hold();
	       statusText.setText("Calling hold");
	   }
	   else  if (callSession.isAbleToUnhold())
	   {
	       callSession.unHold();
	       statusText.setText("Calling");
	   }
    }

    public void onClick_TermVideoShare(View v)
    {
    	if (videoShareSession != null)
    	{
    		// The toast below is shown even when there is no video-share session to terminate.
    		videoShareSession.termVideoShare();
    	}
        Toast.makeText(this, "You rejected the video sharing request", Toast.LENGTH_LONG).show();
    }

    public void onClick_VideoShare(View v)
    {
    	videoShareRequested = true;
    	// Addresses the share to the current call's peer and replaces any earlier share session
    	// held here.
    	videoShareSession = CallApi.initiateVideoShare(callSession.getPeer().getNumber());
        Toast.makeText(this.getApplicationContext(), "Send the video share invitation,waiting for peer accept...", Toast.LENGTH_LONG).show();
    }

    public void onClick_acceptVideoShare(View v)
    {
    	if (videoShareSession != null)
    	{
    		videoShareSession.acceptVideoShare();
    	}
    }
    

    /**
     * Created with the activity, so it is bound to the main thread's looper.
     */
    Handler handler = new Handler();

    /* listen for call invitations */
    private BroadcastReceiver sessionReceiver = new CallSessionReceiver(this);
    /* listen the call status change */
    private BroadcastReceiver videoShareReceiver = new VideoShareStatusReceiver(this);
    /*listen if the add video invitation receive*/
    private BroadcastReceiver addVideoReceiver = new AddVideoInvitationReceiver(this);
    /*listen if the invitation accept by peer or not*/
    private BroadcastReceiver typeChangeReceiver = new CallTypeChangeReceiver(this);
    /*listen if the invitation is rejected  by peer*/
    private BroadcastReceiver invitationRejectedReceiver = new InvitationRejectedReceiver(this);
    /*listen if the qos report coming */
    private BroadcastReceiver qosReceiver = new CallQosReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_pelnora_calltalkingactivityview);
        // Static state shared through CallActivity; OutGoingActivity sets it to 1.
        CallActivity.callState = 3;
        // get the callsession
        callSession = CallApi.getFgCallSession();

        // In this case no views are bound and no receiver or timer is started.
        if (null == callSession) {
            LogApi.d("V2OIP", "ACT_DemoCallTalking onCreate: no call is talking any more.");
            finish();
        } else {
            hangupButton = (ImageView)findViewById(R.id.cta_imgRemoteVideo);
            peerNumberText = (PelnoraText)findViewById(R.id.cta_etPeer);
            statusText = (PelnoraText)findViewById(R.id.cta_lbStatus);
            timerText = (PelnoraText)findViewById(R.id.cta_lbTime);
            hintText = (PelnoraText) findViewById(R.id.cta_lbHint);
            
            // get the audio outputtype
            AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
            audio.isSpeakerphoneOn();
            statusText.setText("Connected");
            peerNumberText.setText("Peer number: " + callSession.getPeer().getNumber());
            
            // add listener to discon call
           hangupButton.setOnClickListener(new CallHangupClickListener(this));
            // Register for the particular broadcast

            LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(sessionReceiver,
                    new IntentFilter("com.huawei.rcs.call.INVITATION"));
            // Listens on the same status action that OutGoingActivity uses for its own receiver.
            LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(videoShareReceiver,
                    new IntentFilter("com.huawei.rcs.call.STATUS_CHANGED"));
            LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(addVideoReceiver,
                   new IntentFilter("com.huawei.rcs.call.TYPE_CHANGE_INVITATION"));
            LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(typeChangeReceiver,
                    new IntentFilter("com.huawei.rcs.call.TYPE_CHANGED"));
            LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(invitationRejectedReceiver,
                    new IntentFilter("com.huawei.rcs.call.TYPE_CHANGE_REJECTED"));
            LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(qosReceiver,
                    new IntentFilter("com.huawei.rcs.call.QOS_REPORT"));


            // java.util.Timer runs its tasks on its own background thread. The task first fires
            // after 1000 ms and then every 1000 ms.
            callTimer = new Timer();//start timer
            elapsedSeconds = (int)((System.currentTimeMillis() - callSession.getOccurDate())/1000);
            callTimer.schedule(new CallDurationTimerTask(this), 1000, 1000);
            
            // The same CallActivity keypad setup that OutGoingActivity performs, here given the
            // talking session.
            setupKeypad(callSession);
           
        }

    }

    /**
     * Stays null when onCreate finds no session, which is why onDestroy checks it before
     * cancelling.
     */
    private Timer callTimer;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // unregister
        LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(sessionReceiver);
        LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(videoShareReceiver);
        LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(addVideoReceiver);
        LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(typeChangeReceiver);
        LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(invitationRejectedReceiver);
        LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(qosReceiver);

        
        // Dismissed before the activity goes away, and the field is cleared so a later call cannot
        // dismiss it twice.
        if (null != dialog)
        {
            dialog.dismiss();
            dialog = null;
        }


        if (null != callTimer)// Cancel the timer
        {
            // Cancelling stops further runs of CallDurationTimerTask and ends the timer's thread.
            callTimer.cancel();
            callTimer = null;
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Id 2 matches the notification that OutGoingActivity cancels.
		notificationManager.cancel(2);
        
    }

}
