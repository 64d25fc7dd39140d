package com.pelnora.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelnora.util.PhoneUtils;

import de.greenrobot.event.EventBus;
import com.pelnora.util.AppSettings;

/**
 * Receives login status broadcasts for PelnoraService and maps each status code to a state string.
 */
final class ConnectionStatusReceiver extends BroadcastReceiver{

 private  PelnoraService service;

 ConnectionStatusReceiver(PelnoraService serv) {
  service=serv;
 }

 @Override
 public final void onReceive(Context context, Intent intent) {
  intent.getIntExtra("old_status", -1);
  int status    = intent.getIntExtra("new_status", -1);
  intent.getIntExtra("reason", -1);

  Log.d("tag", "the status is "+status);
  // Map the login status reported by the SDK to the stored connection state
  switch (status) {
   case 0 :
    AppSettings.setStatus("Connecting");
    break;
   case 1 :
    AppSettings.setStatus("Connected");
    break;
   case 2 :
    AppSettings.setStatus("Disconnected");
    break;
   case 3 :
    AppSettings.setStatus("Connecting");
    break;
   case 4 :
    AppSettings.setStatus("Disconnected");
    break;
   // Codes outside 0 to 4, including -1 for a missing extra, leave the state unchanged.
   default :
    break;
  }

  // A ConnectionEvent is posted only when a network operator code exists and no VPN is
  // connected.
  if(PhoneUtils.getNetworkOperator(service).length()!=0){		
		  if (!PhoneUtils.isVpnConnected(context) ) {
			  EventBus.getDefault().post(new ConnectionEvent());
		  }
	  }
  AppSettings.getServiceSwitch().equals("off");
 }
}
