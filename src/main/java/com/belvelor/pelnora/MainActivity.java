/*
 * Startup activity: it loads AppSettings, sets the server address through PhoneUtils, then checks
 * the SIM. With a valid SIM it posts MainStartupTask on the main looper after startDelay;
 * otherwise it shows a dialog whose OK button goes to MainExitDialogListener. applyLoginConfig is
 * a static step that pushes login settings to LoginApi, one of them read from AppSettings.
 */
package com.belvelor.pelnora;

import android.accounts.AccountAuthenticatorActivity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.huawei.rcs.login.LoginApi;
import com.pelnora.util.PhoneUtils;
import com.pelnora.util.AppSettings;

public class MainActivity extends AccountAuthenticatorActivity{
    /**
     * Milliseconds between the SIM check passing and MainStartupTask running.
     */
    private int startDelay = 1000;
    final Handler handler = new Handler();
    public static void applyLoginConfig() {
        // Every key gets the same second argument, Integer.MAX_VALUE, and all values are passed as
        // strings, numbers included.
        LoginApi.setConfig(0, Integer.MAX_VALUE, "0");
        // Reads the server from AppSettings, so AppSettings.init must have run before this method
        // is called.
        LoginApi.setConfig(3, Integer.MAX_VALUE,
                AppSettings.getServer());
        LoginApi.setConfig(4, Integer.MAX_VALUE, "80");
        LoginApi.setConfig(5, Integer.MAX_VALUE, "ims.nimbus-mobile.example");
        LoginApi.setConfig(6, Integer.MAX_VALUE, "300");
        LoginApi.setConfig(17, Integer.MAX_VALUE, "1");
    }
    
    final void showInvalidSimDialog() {
        // The dialog is cancelable by default, and only its OK button is wired, to
        // MainExitDialogListener.
        AlertDialog.Builder  dlg = new AlertDialog.Builder(MainActivity.this)
        .setMessage("Please insert valid Nimbus Mobile sim card to use this service")
        .setPositiveButton(android.R.string.ok, new MainExitDialogListener(this));
        // An exception from show is printed and swallowed, so startup neither proceeds nor
        // crashes.
        try {
          dlg.show();  
           
        } catch (Exception e) {
           
            e.printStackTrace();
        }
        
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_huawei_rcsserviceclientdemo_activity_main);
		getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// Initialised before toggleServerAddress and the SIM check, both of which run after it in
		// this method.
		AppSettings.init(MainActivity.this);
		
		PhoneUtils.toggleServerAddress(MainActivity.this);
		if(PhoneUtils.checkSimState(MainActivity.this)== true){
			new Handler(Looper.getMainLooper()).postDelayed(new MainStartupTask(this), startDelay);
		}else{
			showInvalidSimDialog();
		}
	

	}

}
