/*
 * Authenticates the device as soon as the screen opens. onCreate initialises AppSettings and calls
 * authenticate. If the PhoneUtils SIM check passes, authenticate shows a spinner and posts the
 * subscriber and device identifiers, the serving cell id and the network operator to the auth
 * endpoint through Ion, and hands the reply to AuthResponseCallback. The static helpers take the
 * activity as a parameter. onAuthenticated reads msisdn and encryptedPassword, so those fields
 * must be set before it runs; it then saves the account, starts PelnoraService, opens HomeActivity
 * and finishes this activity.
 */
package com.belvelor.pelnora;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import com.koushikdutta.ion.Ion;
import com.pelnora.events.PelnoraService;
import com.pelnora.util.PhoneUtils;

import java.math.BigInteger;
import com.pelnora.util.AppSettings;

public class AuthenticationActivity extends ActionBarActivity {

	public static String phoneNumber;
	ProgressDialog progressDialog;

	public static int resultStatus;
	String msisdn, encryptedPassword;

	public AuthenticationActivity() {
		new Handler();
	}

	/**
	 * Dismisses the spinner only if authenticate created one, then shows a non-cancelable alert
	 * whose OK button goes to DismissFinishListener. An exception while showing is caught and
	 * printed.
	 */
	static void showNetworkError(AuthenticationActivity activity) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(false)
				.setMessage("Please check your network settings.")
				.setPositiveButton(android.R.string.ok, new DismissFinishListener(activity));
		try {
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * BigInteger.toString(16) drops leading zeros, so an odd-length result gets a '0' prepended to
	 * keep the hex pairs aligned. For example, "abc" becomes "0abc" and yields the two characters
	 * 0x0a and 0xbc. A null encryptedPassword makes the BigInteger constructor throw
	 * NullPointerException, and a non-hex one makes it throw NumberFormatException.
	 */
	static void onAuthenticated(AuthenticationActivity activity) {
		// The password arrives as XOR-masked hex; unmask it and read each byte as a character.
		String decoded = new BigInteger(activity.encryptedPassword, 16)
				.xor(new BigInteger("5A3C96E1B2074FD8", 16)).toString(16);
		if (decoded.length() % 2 != 0) {
			decoded = "0" + decoded;
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < decoded.length(); i += 2) {
			builder.append((char) Integer.parseInt(decoded.substring(i, i + 2), 16));
		}
		// Settings are written before the service starts, and each run of this method resets the
		// service switch to "off".
		AppSettings.setAccount(activity.msisdn);
		AppSettings.setPassword(builder.toString());
		AppSettings.setServiceSwitch("off");
		AppSettings.setPlmn(PhoneUtils.getNetworkOperator(activity));
		activity.startService(new Intent(activity, PelnoraService.class));
		activity.startActivity(new Intent(activity, HomeActivity.class));
		activity.finish();
	}

	/**
	 * Shows a non-cancelable yes/no dialog. YES goes to AuthDialogListener with a fixed 1, and NO
	 * goes to AuthCancelListener. A failure while showing is caught and printed.
	 */
	public final void showErrorDialog(String message, final int requestCode) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton("YES", new AuthDialogListener(this, 1));
		builder.setNegativeButton("NO", new AuthCancelListener(this));

		try {
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * When the SIM check fails, only an error dialog is shown and no request is made. When it
	 * passes, the spinner stays up until something dismisses it, such as showNetworkError.
	 */
	public final void authenticate() {
		if (PhoneUtils.checkSimState(this)) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Authenticating..");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setProgress(0);
			progressDialog.show();
			TelephonyManager phoneManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

			// getCellLocation can return null or a non-GSM location, and CID is then sent as 0.
			CellLocation location = phoneManager.getCellLocation();
			GsmCellLocation cellLocation = location instanceof GsmCellLocation ? (GsmCellLocation)
			location : null;
			int cid;
			if (cellLocation != null)
			cid = cellLocation.getCid();
			else cid= 0;

			// The post is asynchronous. subscriberId and deviceId are read from PhoneUtils static
			// fields as they stand at this moment, and the reply string or the error goes to
			// AuthResponseCallback.
			Ion.with(this)
					.load("https://voipauth.nimbus.example/spiderman/accauth.php")
					.setLogging("SIP", Log.DEBUG)
					.setBodyParameter("IMSI", PhoneUtils.subscriberId)
					.setBodyParameter("IMEI", PhoneUtils.deviceId)
					.setBodyParameter("CID", String.valueOf(cid))
					.setBodyParameter("PLMNID",  PhoneUtils.getNetworkOperator(this))
					.asString()
					.setCallback(new AuthResponseCallback(this));
		} else {
			PhoneUtils.showErrorDialog(this,
					"Please insert valid Nimbus Oman sim card to use this service", 1);
		}
	}

	/**
	 * AppSettings.init runs before authenticate because the success path writes to AppSettings.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth);
		AppSettings.init(this);
		authenticate();

	}
	
	
}
