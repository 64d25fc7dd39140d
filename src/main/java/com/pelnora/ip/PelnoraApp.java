/*
 * Sets up the calling SDK when the process starts: upgrade, audio and video, the call API, TLS and
 * media transport helpers, conferencing and CaasOmp. It then registers IncomingCallReceiver for
 * invitation broadcasts and unregisters it in onTerminate.
 */
package com.pelnora.ip;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.rcs.RCSApplication;
import com.huawei.rcs.caasomp.CaasOmp;
import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.ConferenceApi;
import com.huawei.rcs.hme.HmeAudio;
import com.huawei.rcs.hme.HmeVideo;
import com.huawei.rcs.stg.NatStgHelper;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.tls.DefaultTlsHelper;
import com.huawei.rcs.upgrade.UpgradeApi;

public class PelnoraApp extends RCSApplication {
	/**
	 * Made in the field initialiser, so the same instance is registered in onCreate and
	 * unregistered in onTerminate.
	 */
	private BroadcastReceiver callReceiver=new IncomingCallReceiver(this);
	
	@Override
	public void onCreate() {
		super.onCreate();

		UpgradeApi.init(getApplicationContext());
		HmeAudio.setup(this);
		HmeVideo.setup(this);

		// Call API initiate.
		CallApi.init(getApplicationContext());
        CallApi.setConfig(5, 65535,"2");
		// Load TLS helper.
		SysApi.loadTls(new DefaultTlsHelper());

		// Load media transport helper.
		SysApi.loadStg(new NatStgHelper());

		ConferenceApi.initiateApi(getApplicationContext());
		
		CaasOmp.init();
		
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(callReceiver,new IntentFilter("com.huawei.rcs.call.INVITATION"));

	}

	@Override
	public void onTerminate()
	{
		super.onTerminate();
		// LocalBroadcastManager removes a registration only when given the same receiver object.
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(callReceiver);
		
	}

	
}
