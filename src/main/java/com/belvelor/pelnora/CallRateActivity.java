/*
 * Lists call rates read from a bundled CSV resource and fetches the rate for one country from the
 * server. onCreate parses the raw CSV with CsvReader, binds the rows through CallRateListAdapter
 * and hooks up the search view listeners. A row click stores the country in selectedCountry and
 * calls fetchCallRate. fetchCallRate shows a spinner and posts the country code and network
 * operator through Ion, with CallRateResponseCallback receiving the reply. showCallRate reads
 * selectedCountry for its title, so the country must be set before the fetch.
 */
package com.belvelor.pelnora;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.pelnora.util.CsvReader;
import com.pelnora.util.PhoneUtils;
import com.pelnora.views.PelnoraText;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the call rates read from a bundled CSV file and lets the user search
 * them and fetch the rate for a country.
 * 
 */
public class CallRateActivity extends ActionBarActivity {

	private ListView rateList;
	private TextView titleText;
	ProgressDialog progressDialog;
	SearchView searchView;
	Typeface typeface;
	List rates;
	Context baseContext;
	List filteredRates = new ArrayList();
	/**
	 * Starts empty; CallRateItemClickListener sets it before each fetch, and showCallRate puts it
	 * in the dialog title.
	 */
	String selectedCountry ="";

	/**
	 * Expects the spinner created by fetchCallRate to exist, since it is dismissed without a null
	 * check.
	 */
	static void showNetworkError(CallRateActivity activity) {
		activity.progressDialog.dismiss();
		new android.support.v7.app.AlertDialog.Builder(activity).setTitle("Network Error").setMessage("Please check your network settings.")
				.setPositiveButton(android.R.string.ok, new CallRateErrorDismissListener(activity)).show();
	}

	/**
	 * Builds a title-less dialog from a layout given by raw resource id and fills its views by raw
	 * ids. A rate other than "No country found" is parsed as a float and rounded to a whole
	 * number; for example, "12.6" shows "13 bz/min". A non-numeric rate makes Float.valueOf throw
	 * NumberFormatException. For "No country found", the rate view keeps its layout text.
	 */
	static void showCallRate(CallRateActivity activity, String rate) {
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(2130903082);
		Button button = (Button) dialog.findViewById(2131427506);
		button.setTypeface(activity.typeface);
		PelnoraText rateText = (PelnoraText) dialog.findViewById(2131427505);
		PelnoraText titleText = (PelnoraText) dialog.findViewById(2131427504);
		if (!rate.equals("No country found")) {
			rateText.setText(String.format("%.0f", Float.valueOf(rate)) + " bz/min");
		}
		titleText.setText("Call Rate to " + activity.selectedCountry);
		button.setOnClickListener(new DialogDismissListener(activity, dialog));
		dialog.show();
	}

	/**
	 * Works like showNetworkError, but shows the given message and uses
	 * NetworkErrorDismissListener.
	 */
	static void showError(CallRateActivity activity, String message) {
		activity.progressDialog.dismiss();
		new android.support.v7.app.AlertDialog.Builder(activity).setTitle("Network Error").setMessage(message)
				.setPositiveButton(android.R.string.ok, new NetworkErrorDismissListener(activity)).show();
	}

	/**
	 * Each call replaces progressDialog with a new spinner, which the static error helpers later
	 * dismiss. The request runs on the application context, and its reply goes to a
	 * CallRateResponseCallback that holds this activity.
	 */
	static void fetchCallRate(CallRateActivity activity, String countryCode) {
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.setMessage("Fetching Call Rate");
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		activity.progressDialog.setProgress(0);
		activity.progressDialog.show();
		Ion.with(activity.getApplicationContext())
				.load("https://voipapp.nimbus.example/PrepaidInfo/call_rate")
				.setLogging("SIP", Log.DEBUG).setBodyParameter("country_code", countryCode)
				.setBodyParameter("PLMNID", PhoneUtils.getNetworkOperator(activity))
				.asString().setCallback(new CallRateResponseCallback(activity));
	}

	/**
	 * Each call installs a new adapter, so passing another list rebinds the view to it.
	 */
	public final void bindRates(List rates) {
		rateList.setAdapter(new CallRateListAdapter(this, rates)); // Adds rates to
																// the UI
	}
	/**
	 * Called when the Activity is created This method initializes the fonts,
	 * look, and feel, and provides Handlers to each UI element.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rates);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setTitle("Call Rates");
		searchView=(SearchView)toolbar.findViewById(R.id.search_action);
		
		rateList = (ListView) findViewById(R.id.rates);
		titleText = (TextView) toolbar.findViewById(R.id.toolbar_title); // titletext
		titleText.setText("Call Rates"); // setting title text
		rateList.onSaveInstanceState();
		InputStream fileInputStream = getResources().openRawResource(
				R.raw.pelnora_basic_rates);
		// The CSV is parsed synchronously from the raw resource each time the activity is created.
		// The rows become both the rates field and the list contents.
		rates = new CsvReader(fileInputStream).readRows();
		bindRates(rates);
		searchView.onActionViewCollapsed();
		searchView.setIconifiedByDefault(true);
		// Replaces the click handling of the appcompat search button with SearchExpandListener.
		ImageView searchButton=(ImageView)searchView.findViewById(android.support.v7.appcompat.R.id.search_button);
		searchButton.setOnClickListener(new SearchExpandListener(this));

		rateList.setOnItemClickListener(new NoOpItemClickListener(this));

		searchView.setOnQueryTextListener(new CallRateSearchListener(this));

		// showCallRate applies this typeface to its dialog button.
		typeface = Typeface.createFromAsset(getAssets(),
				"pelnora-Regular.ttf");
		baseContext=getBaseContext();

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
