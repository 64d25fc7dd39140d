/*
 * Records the new connection state in AppSettings on each airplane-mode broadcast, so
 * ConnectionEvent subscribers can read the updated status.
 */
package com.pelnora.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelnora.util.PhoneUtils;

import de.greenrobot.event.EventBus;
import com.pelnora.util.AppSettings;

/**
 * Leaving airplane mode starts PelnoraService. Entering or leaving it always posts a
 * ConnectionEvent.
 */
public class AiroplaneModeReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AppSettings.init(context);
		if (intent.getAction().equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)){
		if(PhoneUtils.isAirplaneModeOn(context)){
			AppSettings.setStatus("Disconnected");
		}
		else{
			AppSettings.setStatus("Connecting");
			context.startService(new Intent(context, PelnoraService.class));
		}
		// The event is posted after setStatus, so a subscriber reading the status sees the new
		// value.
		EventBus.getDefault().post(new ConnectionEvent());
		}
	}
}
