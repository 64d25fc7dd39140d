/*
 * Ignores every broadcast it receives, because onReceive does nothing.
 */
package com.pelnora.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PelnoraReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context mContext, Intent intent) {
	}
}
