/*
 * Shows an incoming-call screen for the CallApi session whose id arrives as the session_id extra.
 * It sets the shared call state to 2, shows the caller's contact name and the call type, and wires
 * the answer and reject buttons to listeners. If no session matches, it finishes. A local
 * broadcast receiver follows call status changes from onCreate until onDestroy, which also cancels
 * notification 2 and calls PhoneUtils.showNotification.
 */
package com.belvelor.pelnora;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.pelnora.util.PhoneUtils;

public class IncomingCallActivity
  extends CallActivity
{
  private ImageView rejectButton;
  private ImageView answerButton;
  private ImageView videoButton;
  private AudioManager audioManager;
  CallSession callSession = null;
  private BroadcastReceiver statusReceiver = new CallStatusReceiver(this);
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903075);
    CallActivity.callState = 2;
    // A missing extra falls back to CallApi.INVALID_ID.
    long sessionId = getIntent().getLongExtra("session_id", CallApi.INVALID_ID);
    this.callSession = CallApi.getCallSessionById(sessionId);
    if (this.callSession == null)
    {
      // finish() does not end this method: setupKeypad below still runs, with a null session, and
      // the receiver is still registered.
      finish();
    }
    else
    {
      int videoCall = 0;
      // Type 1 is shown as a video call; any other type is shown as audio.
      if (this.callSession.getType() == 1) {
        videoCall = 1;
      }
      TextView nameText = (TextView)findViewById(2131427466);
      TextView typeText = (TextView)findViewById(2131427467);
      this.answerButton = ((ImageView)findViewById(2131427461));
      this.rejectButton = ((ImageView)findViewById(2131427460));
      this.videoButton = ((ImageView)findViewById(2131427459));
      this.answerButton.setVisibility(View.VISIBLE);
      this.rejectButton.setVisibility(View.VISIBLE);
      // The video button stays hidden on this screen; only answer and reject are offered.
      this.videoButton.setVisibility(View.INVISIBLE);
      nameText.setText(PhoneUtils.getContactName(this, this.callSession.getPeer().getNumber(), "from"));
      typeText.setText(videoCall != 0 ? "Incoming video call" : "Incoming audio call");
      this.answerButton.setOnClickListener(new IncomingCallAcceptListener(this));
      this.rejectButton.setOnClickListener(new IncomingCallRejectListener(this));
    }
    setupKeypad(this.callSession);
    this.audioManager = ((AudioManager)getSystemService(Context.AUDIO_SERVICE));
    // Sets the ringer to normal mode whenever this screen opens, overriding silent or vibrate.
    this.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
    // Listens for the STATUS_CHANGED action; onDestroy unregisters this same receiver instance.
    LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.statusReceiver, new IntentFilter("com.huawei.rcs.call.STATUS_CHANGED"));
  }
  
  public void onDestroy()
  {
    super.onDestroy();
    LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(this.statusReceiver);
    ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).cancel(2);
    PhoneUtils.showNotification(this);
  }
}
