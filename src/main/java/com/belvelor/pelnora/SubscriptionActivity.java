/*
 * Subscription screen. Two spinners choose an amount and a country, and each list begins with a
 * prompt entry at index 0. The subscribe button starts disabled with a disabled background.
 * Selection and click listeners each hold this activity. subscribe first checks that an account is
 * stored, then shows a non-cancelable spinner and posts the account number and the given bundle to
 * the prepaid service with Ion. showMessage and showNetworkError dismiss that spinner before
 * showing an alert.
 */
package com.belvelor.pelnora;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;
import com.pelnora.util.AppSettings;

public class SubscriptionActivity extends ActionBarActivity {
    /**
     * Plain lists of display strings that back the two spinner adapters built in onCreate.
     */
    List amounts = new ArrayList();
    List countries = new ArrayList();
    private Spinner amountSpinner;
    private Spinner countrySpinner;
    Button subscribeButton;
    String selectedAmount = "0ne", selectedCountry = "two", subscribeResponse;
    ProgressDialog progressDialog;

    /**
     * progressDialog is only created in subscribe(), so this and showMessage must only run after a
     * request has started.
     */
    static void showNetworkError(SubscriptionActivity activity) {
        activity.progressDialog.dismiss();
        new android.support.v7.app.AlertDialog.Builder(activity).setMessage("Please check your network settings.")
                .setPositiveButton(android.R.string.ok, new SubscriptionInfoDismissListener(activity)).show();
    }

    static void showMessage(SubscriptionActivity activity, String message) {
        activity.progressDialog.dismiss();
        new android.support.v7.app.AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, new SubscriptionErrorDismissListener(activity)).show();
    }

    /**
     * The bundle argument is posted unchanged as the "bundle" parameter.
     */
    public final void subscribe(String bundle) {
        String msisdn = AppSettings.getAccount();

        // An empty stored account means no registration, so an alert is shown and no request or
        // spinner is created.
        if (msisdn.length() == 0) {
            new android.support.v7.app.AlertDialog.Builder(this).setTitle("Registration Error").setMessage("This device is not registered").setPositiveButton(android.R.string.ok, new SubscriptionAlertDismissListener(this)).show();
            return;
        }

        // Each call creates a new dialog, and the static helpers dismiss the most recent one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);
        progressDialog.show();

        // category is always "OOTalk"; SubscribeResponseCallback receives the reply.
        Ion.with(this).load("https://voipapp.telecom.example/PrepaidInfo/subscribe").setLogging("SIP", Log.DEBUG).setBodyParameter("msisdn", msisdn).setBodyParameter("bundle", bundle).setBodyParameter("category", "OOTalk").asString().setCallback(new SubscribeResponseCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);


        Toolbar toolbar = (Toolbar) findViewById(R.id.subscriptionToolbar);
        amountSpinner = (Spinner) findViewById(R.id.amount_spinner);
        countrySpinner = (Spinner) findViewById(R.id.country_spinner);

        subscribeButton = (Button) findViewById(R.id.subscribe_button);
        // The button starts disabled, with the matching disabled background.
        subscribeButton.setEnabled(false);
        subscribeButton.setBackground(this.getResources().getDrawable(R.drawable.button_background_disabled));

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new SubscriptionBackListener(this) );

        // Index 0 is a prompt entry, not a real amount.
        amounts.add("Select Amount");
        amounts.add("1 OMR");
        amounts.add("2 OMR");

        countries.add("Select Your Country");
        countries.add("India");
        countries.add("Pakistan");
        countries.add("Bangladesh");

        // The same layout serves both the closed spinner and its drop-down rows.
        ArrayAdapter amountAdapter = new ArrayAdapter(this, R.layout.s_spin_layout, amounts);
        amountAdapter.setDropDownViewResource(R.layout.s_spin_layout);

        amountSpinner.setAdapter(amountAdapter);

        ArrayAdapter countryAdapter = new ArrayAdapter(this, R.layout.s_spin_layout, countries);
        countryAdapter.setDropDownViewResource(R.layout.s_spin_layout);

        countrySpinner.setAdapter(countryAdapter);

        amountSpinner.setOnItemSelectedListener(new AmountSelectListener(this));

        countrySpinner.setOnItemSelectedListener(new CountrySelectListener(this));

        subscribeButton.setOnClickListener(new SubscribeClickListener(this));
    }
}
