/*
 * Outgoing audio call screen. It reads the callee from the "callee_number" extra and shows the
 * dialing label, then refuses to call when a VPN or airplane mode is active. Otherwise it starts
 * the call through CallApi, sets up the in-call keypad, and registers statusReceiver for call
 * status broadcasts. A non-zero session error code shows a long toast and posts
 * FinishOutgoingRunnable 3000 ms later. onDestroy unregisters the receiver, cancels notification 2
 * and, when the app status is "Connected", clears the dialer input.
 */
package com.belvelor.pelnora;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.pelnora.util.PhoneUtils;
import com.pelnora.views.PelnoraText;
import com.pelnora.util.AppSettings;

public class OutGoingActivity extends CallActivity {

	// Param
	private String calleeNumber;
	// Call Session Instance.
	CallSession callSession = null;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_pelnora_calloutcomingactivity);
		// Static state shared through CallActivity; PelnoraTalkActivity sets it to 3.
		CallActivity.callState = 1;
		
		calleeNumber = getIntent().getStringExtra("callee_number");
		PelnoraText phoneNumberText = (PelnoraText)findViewById(R.id.coa_etPeer);
		PelnoraText typeText = (PelnoraText)findViewById(R.id.coa_lbType);
		hangupButton = (ImageView)findViewById(R.id.coa_imgRemoteVideo);
		phoneNumberText.setText("Dialing: " + PhoneUtils.getContactName(this, calleeNumber, "from"));
		typeText.setText("Outgoing audio call");
		
		hangupButton.setOnClickListener(new OutgoingHangupClickListener(this));

		// On this path no session is created and no receiver is registered before finishing.
		if (PhoneUtils.isVpnConnected(OutGoingActivity.this)
				|| PhoneUtils.isAirplaneModeOn(OutGoingActivity.this)) {
			            finish();
		}else{
		callSession = CallApi.initiateAudioCall(calleeNumber);
		  // The keypad setup and receiver registration below still run after an error; the
		  // activity closes only when the posted runnable fires.
		  if(callSession.getErrCode()!=0){
				Toast.makeText(this.getApplicationContext(), "Dear customer please make sure your application status is online and you have an active Nimbus Mobile data plan or  you are connected to Nimbus Mobile Wi-Fi. for more information visit www.nimbus-mobile.example/talk", Toast.LENGTH_LONG).show();
			   new Handler().postDelayed(new FinishOutgoingRunnable(this), 3000);
			  
		  }
		  setupKeypad(callSession);
		// Register the call status broadcast receiver.
		LocalBroadcastManager.getInstance(this.getApplicationContext())
				.registerReceiver(statusReceiver, new IntentFilter("com.huawei.rcs.call.STATUS_CHANGED"));
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers the case where the dialer fragment has not yet created its view,
		// since phoneInput is static.
		if(AppSettings.getStatus().equals("Connected") && KeypadFragment.phoneInput != null){
			KeypadFragment.phoneInput.setText("");
		}
		
		LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(statusReceiver);
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Uses the same notification id that PelnoraTalkActivity cancels.
		notificationManager.cancel(2);
	}

	/* BroadcastReceiver are used for listening status change. */
	private BroadcastReceiver statusReceiver = new OutgoingCallReceiver(this);
	private ImageView hangupButton;

	/**
	 * Gives a view-level click the same hangup behaviour as hangupButton by routing it through a
	 * new OutgoingHangupClickListener.
	 */
	public void onClick_Cancel(View v) {
		new OutgoingHangupClickListener(this).onClick(v);
	}
	
	
}
