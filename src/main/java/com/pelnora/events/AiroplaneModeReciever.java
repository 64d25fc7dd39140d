package com.pelnora.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelnora.util.PhoneUtils;

import de.greenrobot.event.EventBus;

/**
 * Leaving airplane mode starts PelnoraService. Entering or leaving it always posts a
 * ConnectionEvent.
 */
public class AiroplaneModeReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// This runs for every broadcast, before the action is checked.
		android.support.v4.content.a.a.a(context);
		if (intent.getAction().equals("android.intent.action.AIRPLANE_MODE")){
		if(PhoneUtils.isAirplaneModeOn(context)){
			android.support.v4.content.a.a.e("Disconnected");
		}
		else{
			android.support.v4.content.a.a.e("Connecting");
			context.startService(new Intent(context, PelnoraService.class));
		}
		EventBus.getDefault().post(new ConnectionEvent());
		}
	}
}
