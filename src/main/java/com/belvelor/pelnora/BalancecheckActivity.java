/*
 * Fetches the account balance as soon as the screen opens. onCreate shows a non-cancelable spinner
 * and then takes one of two paths. If PhoneUtils.hasAccount passes, it posts the number part of
 * the stored account to the balance endpoint through Ion, with BalanceResponseCallback receiving
 * the reply. Otherwise it dismisses the spinner and reports the device as not registered. The two
 * static helpers dismiss that same spinner before showing their alerts, so they rely on onCreate
 * having created it.
 */
package com.belvelor.pelnora;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.pelnora.models.StringPair;
import com.pelnora.util.PhoneUtils;

import java.util.ArrayList;
import java.util.List;
import com.pelnora.util.AppSettings;

/**
 * Fetches and shows the account balance.
 */
@SuppressWarnings("deprecation")
public class BalancecheckActivity extends ActionBarActivity {

	ProgressDialog progressDialog;
	TextView balanceText;

	/**
	 * Dismisses the spinner and shows a network error whose OK button goes to
	 * BalanceCloseListener.
	 */
	static void showNetworkError(BalancecheckActivity activity) {
		activity.progressDialog.dismiss();
		new android.support.v7.app.AlertDialog.Builder(activity).setMessage("Please check your network settings.")
				.setPositiveButton(android.R.string.ok, new BalanceCloseListener(activity)).show();
	}

	/**
	 * Dismisses the spinner, then shows a fixed customer-care text with OK handled by
	 * BalanceExitListener.
	 */
	static void showCustomerCareMessage(BalancecheckActivity activity, String message) {
		activity.progressDialog.dismiss();
		new android.support.v7.app.AlertDialog.Builder(activity).setMessage("Please contact Nimbus Customer Care")
				.setPositiveButton(android.R.string.ok, new BalanceExitListener(activity)).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance);
		// AppSettings must be initialised before getAccount is read below.
		AppSettings.init(this);
		 Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		 TextView account = (TextView) findViewById(R.id.textViewAccount);
		 TextView server = (TextView) findViewById(R.id.textViewServer);
		 TextView status = (TextView) findViewById(R.id.textViewStatus);
		 balanceText = (TextView) findViewById(R.id.textViewBalance);
		 
		 setSupportActionBar(toolbar);
		 getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		 
		 progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Checking balance");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setProgress(0);
			progressDialog.show();
			
			if (PhoneUtils.hasAccount(this)) {

				List<StringPair> values = new ArrayList<StringPair>();
				// The account is stored as an address, and only the part before the first '@' is
				// sent. For example, "12345@host" sends "12345"; an account with no '@' is sent
				// whole.
				String userAddress=AppSettings.getAccount();
				String mobileNumber= userAddress.split("@")[0];
				
				Ion.with(getApplicationContext())
						.load("https://voipapp.nimbus.example/PrepaidInfo/balance_message")
						.setLogging("SIP", Log.DEBUG).setBodyParameter("msisdn", mobileNumber)
						.setBodyParameter("option", "ootalk_messages").setBodyParameter("lang", "en")
						.asString()
						.setCallback(new BalanceResponseCallback(this));

			}

			else {
				progressDialog.dismiss();
				// no server address retrieved, an error dialog is shown
				
				android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(
						this);
				alert.setMessage("This device is not registered").setPositiveButton(android.R.string.ok,
						new BalanceErrorDismissListener(this)).show();

			}
}		
		 
		    /**
		     * Up navigation just finishes this activity; other items get the default handling.
		     */
		    @Override
		    public boolean onOptionsItemSelected(MenuItem item) {
		        boolean handled;

		        switch (item.getItemId()) {
		            case android.R.id.home:
		                finish();
		                handled = true;
		                break;
		            default:
		                handled = super.onOptionsItemSelected(item);
		        }

		        return handled;
		    }
}
