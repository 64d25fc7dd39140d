package com.pelnora.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelnora.util.PhoneUtils;

import de.greenrobot.event.EventBus;
import com.pelnora.util.AppSettings;

/**
 * Without a valid SIM this stops PelnoraService and posts a ConnectionEvent. Otherwise it starts
 * the service.
 */
public class SimListener extends BroadcastReceiver  {
	
    @Override
	public void onReceive(Context context, Intent intent) {
		if (!PhoneUtils.checkSimState(context)) {
			AppSettings.init(context);
			AppSettings.setStatus("Disconnected");
			EventBus.getDefault().post(new ConnectionEvent());
			AppSettings.setServiceSwitch("on");
			context.stopService(new Intent(context, PelnoraService.class));
		} else {
			// "off" is passed before startService. onStartCommand only logs in when
			// getServiceSwitch() returns "off".
			AppSettings.setServiceSwitch("off");
			context.startService(new Intent(context, PelnoraService.class));
		}
	}

  }
