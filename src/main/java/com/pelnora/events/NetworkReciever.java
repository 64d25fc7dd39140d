/*
 * Reads the network type on each broadcast. When NetworkTypeUtil returns 0, it marks the status
 * Disconnected, stops PelnoraService and notifies subscribers. For any other type, it starts the
 * service only if airplane mode is off and no VPN network is connected.
 */
package com.pelnora.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelnora.util.NetworkTypeUtil;
import com.pelnora.util.PhoneUtils;

import de.greenrobot.event.EventBus;
import com.pelnora.util.AppSettings;

/**
 * Starts or stops PelnoraService as connectivity changes, but only when a SIM passes checkSimState
 * and a registered account exists.
 */
public class NetworkReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Initialised first because setStatus in the type 0 branch goes through AppSettings.
        AppSettings.init(context);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Read once, before the checks: 0 takes the stop branch and any other value takes the
        // start path.
        int type = NetworkTypeUtil.getNetworkType(context);
        
                // Boot-completed broadcasts are ignored. Every other action goes through the SIM
                // and account checks below.
                if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
                    if (PhoneUtils.checkSimState(context)) {
                        if (PhoneUtils.hasAccount(context)) {
                        //computing state of network
                        if(type == 0){
                            AppSettings.setStatus("Disconnected");
                            context.stopService(new Intent(context, PelnoraService.class));
                            // Only the stop branch posts an event. The start branch leaves the
                            // status for PelnoraService and its login status receiver to set.
                            EventBus.getDefault().post(new ConnectionEvent());
                        }
                        else{
                        	if (!PhoneUtils.isAirplaneModeOn(context)) {
                            	// Mirrors the VPN check in PelnoraService.onStartCommand.
                            	NetworkInfo activeNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
                            	boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
                            	if(!isConnected){
                            		context.startService(new Intent(context, PelnoraService.class));
                            	}
                            }
                        }
                    }
                }
            }
    }
}
