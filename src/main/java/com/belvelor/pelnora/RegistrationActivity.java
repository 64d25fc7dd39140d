/*
 * Registers the device through a chain of asynchronous requests. onCreate resets the string fields
 * and calls startRegistration, which checks the SIM, shows the shared spinner, and posts a verify
 * request. requestPlanInfo and sendRegistration post the later requests, and each request passes
 * its reply to a callback object that holds this activity. onRegistered ends the flow by storing
 * account data in AppSettings, starting PelnoraService and opening HomeActivity.
 * onRegistrationFailed instead blanks those settings and shows a message. The string fields carry
 * values between the steps.
 */
package com.belvelor.pelnora;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.koushikdutta.ion.Ion;
import com.pelnora.events.PelnoraService;
import com.pelnora.util.PhoneUtils;

import java.math.BigInteger;
import com.pelnora.util.AppSettings;

public class RegistrationActivity extends ActionBarActivity {
	/**
	 * Set to this activity in onCreate; the static helpers build their dialogs from it.
	 */
	Context context;
	ProgressDialog progressDialog;

	/**
	 * onCreate sets these to empty strings; later steps are expected to fill them before
	 * sendRegistration and onRegistered read them.
	 */
	String msisdn, subscriptionType, termsUrl, verificationCode, encryptedPassword;

	/**
	 * Because the field is static, its value is shared by every instance and survives the activity
	 * being recreated.
	 */
	public static int retryCount = 0;

	public static String phoneNumber;

	public RegistrationActivity() {
		new Handler();
		new RegistrationFailedRunnable(this);
	}

	/**
	 * Unlike the other screens' versions, this one checks progressDialog for null before
	 * dismissing it.
	 */
	static void showNetworkError(RegistrationActivity activity) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(activity.context).setMessage("Please check your network settings.")
				.setPositiveButton(android.R.string.ok, new RegistrationDismissListener(activity));
		// An exception thrown by show, for example when the activity's window is no longer valid,
		// is printed instead of propagating.
		try
		{
			alertDialogBuilder.show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Failure path: resets the stored values through the same setters the success path uses. It
	 * writes empty strings and "on" where onRegistered writes real values and "off".
	 */
	static void onRegistrationFailed(RegistrationActivity activity, String message) {
		// The setters that follow run only after init with this activity's context.
		AppSettings.init(activity.context);
		AppSettings.setAccount("");
		AppSettings.setPassword("");
		AppSettings.setServiceSwitch("on");
		AppSettings.setPlmn("");
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(activity.context).setMessage(message)
				.setPositiveButton(android.R.string.ok, new RegistrationExitListener(activity));
		try
		{
			alertDialogBuilder.show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Success path. encryptedPassword must hold a hex string by now; the empty default from onCreate
	 * would make the BigInteger constructor throw.
	 */
	static void onRegistered(RegistrationActivity activity) {
		// The stored value is hex, XOR-ed with a fixed key; each byte pair becomes one character
		String decoded = new BigInteger(activity.encryptedPassword, 16).xor(new BigInteger("5A38A2A35680E17D", 16)).toString(16);
		// Each pair of hex digits becomes one char; for example, "4142" gives "AB".
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < decoded.length(); i += 2) {
			builder.append((char) Integer.parseInt(decoded.substring(i, i + 2), 16));
		}
		AppSettings.init(activity.context);
		// The account number is the msisdn gathered in the earlier steps.
		AppSettings.setAccount(activity.msisdn);
		AppSettings.setPassword(builder.toString());
		AppSettings.setServiceSwitch("off");
		AppSettings.setPlmn(PhoneUtils.getNetworkOperator(activity));
		// The service starts only after every setting has been written.
		activity.startService(new Intent(activity, PelnoraService.class));
		// The spinner must be dismissed before finish, or it would stay attached to a closing
		// window.
		activity.progressDialog.dismiss();
		Intent intent = new Intent(activity, HomeActivity.class);
		// HomeActivity receives 0 under the launchStatus key.
		intent.putExtra("launchStatus", 0);
		activity.startActivity(intent);
		// Finishing removes this screen, so Back from HomeActivity does not return to it.
		activity.finish();
	}

	/**
	 * Posts the verification code as "vc" with the subtype sub-process; PlanInfoCallback receives
	 * the reply.
	 */
	static void requestPlanInfo(RegistrationActivity activity, String code) {
		Ion.with(activity.getBaseContext()).load("https://voipauth.telecom.example/spiderman/accregsbt.php")
		.setLogging("SIP", Log.DEBUG).setBodyParameter("SubProcess", "subtype").setBodyParameter("vc", code)
		.asString().setCallback(new PlanInfoCallback(activity));
	}

	/**
	 * Sends the final registration. It reuses msisdn and subscriptionType gathered in earlier
	 * steps and sends CID 0 when no GSM cell location is available.
	 */
	static void sendRegistration(RegistrationActivity activity) {
		CellLocation location = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
				.getCellLocation();
		// getCellLocation may return null or a non-GSM location, and both cases give a null cell
		// location here.
		GsmCellLocation cellLocation = location instanceof GsmCellLocation ? (GsmCellLocation) location : null;
		int cellId = cellLocation != null ? cellLocation.getCid() : 0;
		// The request body combines fields from earlier steps with device values from PhoneUtils
		// and the cell id.
		Ion.with(activity.getBaseContext()).load("https://voipauth.telecom.example/spiderman/accregreg.php")
		.setLogging("SIP", Log.DEBUG).setBodyParameter("SubProcess", "register").setBodyParameter("VC", activity.verificationCode)
		.setBodyParameter("MSISDN", activity.msisdn).setBodyParameter("SubscriptionType", activity.subscriptionType)
		.setBodyParameter("IMEI", PhoneUtils.deviceId).setBodyParameter("CID", String.valueOf(cellId))
		.setBodyParameter("PLMNID", PhoneUtils.getNetworkOperator(activity)).asString().setCallback(new RegistrationResponseCallback(activity));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_registration);

		
		context=this;

		// This chained assignment sets all three fields to the same empty string.
		msisdn= subscriptionType=termsUrl="";
		encryptedPassword = "";
		
		// The spinner is created before startRegistration shows it, so every later step finds it
		// set.
		progressDialog = new ProgressDialog(context);
		
		startRegistration();


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// super finishes the activity, and the home screen is then brought forward instead of the
		// previous screen.
		super.onBackPressed();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Returns true without adding any items, so the options menu is empty.
		return true;
	}

	/**
	 * A non-cancelable YES/NO dialog, so the user must press one of the two buttons; each button
	 * has its own listener holding this activity.
	 */
	public final void showConfirmDialog(String message) {
		android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this).setMessage(message);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setPositiveButton("YES",new RegistrationRetryListener(this));
		alertDialogBuilder.setNegativeButton("NO", new RegistrationExitListener(this));



		try
		{
			alertDialogBuilder.show() ;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public final void startRegistration() {
		// Without a valid SIM an error dialog with code 1 is shown and no request is sent.
		if(!PhoneUtils.checkSimState(context)) {
			PhoneUtils.showErrorDialog(this, "Please insert valid Telco sim card to use this service", 1);
		}
		else {

			progressDialog.setCancelable(false);
			progressDialog.setMessage("Registering");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setProgress(0);
			progressDialog.show();

			// MSISDN is sent as the literal text "NULL", and IMSI comes from
			// PhoneUtils.subscriberId; RegistrationVerifyCallback receives the reply.
			Ion.with(getBaseContext()).load("https://voipauth.telecom.example/spiderman/accregver.php")
			.setLogging("SIP", Log.DEBUG).setBodyParameter("SubProcess", "verify").setBodyParameter("IMSI", PhoneUtils.subscriberId)
			.setBodyParameter("MSISDN", "NULL").asString().setCallback(new RegistrationVerifyCallback(this));
		}
	}
}
