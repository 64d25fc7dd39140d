package com.pelnora.events;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.LoginCfg;
import com.huawei.rcs.login.UserInfo;
import com.pelnora.util.PhoneUtils;
import com.pelnora.util.AppSettings;

/**
 * Service that logs in through LoginApi when started and listens for login status changes while it
 * exists.
 */
public class PelnoraService extends Service {

	private BroadcastReceiver statusReceiver = new ConnectionStatusReceiver(this);
	private ConnectivityManager connectivityManager;
	private  LoginCfg cfg;
	private  UserInfo info;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients use startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppSettings.init(this);
        // Status changes reach this receiver only when they are sent through LocalBroadcastManager
        // in this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver,new IntentFilter("com.huawei.rcs.login.STATUS_CHANGED"));
        connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

    }
    
    @Override
    public void onDestroy() {
        // The receiver is always unregistered; notification 1 is cancelled only when
        // getServiceSwitch() returns "on", and otherwise stays as it is.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(statusReceiver);
        if(AppSettings.getServiceSwitch().equals("on"))
        {
            NotificationManager mNotificationManager =
            	    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                mNotificationManager.cancel(1);

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	try{
        // Login runs only when getServiceSwitch() returns "off", getAccount() is non-empty,
        // airplane mode is off and no VPN network is connected.
        if (AppSettings.getServiceSwitch().equals("off")){
            if(AppSettings.getAccount().length()!=0){
            	if(!PhoneUtils.isAirplaneModeOn(this)){
                	NetworkInfo activeNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
                	boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
            if(isConnected == false){	
            // The LoginApi config values are set before login() so that this login uses them.
            LoginApi.setConfig(0, Integer.MAX_VALUE, "0");
		    LoginApi.setConfig(3, Integer.MAX_VALUE, AppSettings.getServer());
		    LoginApi.setConfig(4, Integer.MAX_VALUE,
					"80");
		    LoginApi.setConfig(5, Integer.MAX_VALUE,
					"ims.provider.example");
		    LoginApi.setConfig(6,Integer.MAX_VALUE,"3600");
		    LoginApi.setConfig(17,Integer.MAX_VALUE,"1");

			cfg = new LoginCfg();
			cfg.isAutoLogin = true;
			info = new UserInfo();
		    if(AppSettings.getAccount().length()!=0) {
		    	// substring(3) drops the first three characters of getAccount(), so "abc1234"
		    	// becomes "1234". A getAccount() shorter than three characters throws here, and the
		    	// catch below ends the start without logging in.
		    	info.username = AppSettings.getAccount().substring(3);
                        } else {
		    	info.username = AppSettings.getAccount();

                        }
			 info.password = AppSettings.getPassword();
			 info.countryCode = "+968";
			 
			 LoginApi.login(info, cfg);
		}
		}
            }
            }
    	}
    	catch(Exception e){
    		// Any exception is printed, and the default start result is still returned.
    		e.printStackTrace();
    	}
        return super.onStartCommand(intent, flags, startId);
    }

}
