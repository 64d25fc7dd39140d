/*
 * Recharge screen. onCreate binds the number field, button and step texts, starts a 10-second
 * delayed runnable on the activity's Handler, and shows a non-cancelable spinner. It then fetches
 * a plans document asynchronously with Ion, and PlansLoadCallback receives the reply. showMessage
 * and showNetworkError are static helpers that dismiss that spinner before showing an alert.
 * populateList attaches a PlanListAdapter built from this activity. onDestroy removes the pending
 * runnable.
 */
package com.belvelor.pelnora;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.koushikdutta.ion.Ion;
import com.pelnora.views.PelnoraText;

import java.util.ArrayList;
import com.pelnora.util.AppSettings;

public class RechargeActivity extends ActionBarActivity {
    EditText numberInput;
    private Button rechargeButton;
    Typeface typeface;
    ArrayList items = new ArrayList();
    ListView listView;
    ProgressDialog progressDialog;

    /**
     * Created while the activity is constructed, so it posts to the thread that builds the
     * activity.
     */
    Handler handler = new Handler() ;
    /**
     * The same instance is posted in onCreate and removed in onDestroy, so removal can find it.
     */
    final Runnable timeoutRunnable = new RechargeDismissRunnable(this);

    private PelnoraText instructionText;
    private PelnoraText stepText1;
    private PelnoraText stepText2;
    private PelnoraText stepText3;

    /**
     * The helper depends on progressDialog, which onCreate sets before the request starts, so it
     * must run only after onCreate.
     */
    static void showMessage(RechargeActivity activity, String message) {
        activity.progressDialog.dismiss();
        new android.support.v7.app.AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, new RechargeErrorDismissListener(activity)).show();
    }

    /**
     * Shown when the plans request fails at the network level. Like showMessage, it relies on
     * progressDialog being set.
     */
    static void showNetworkError(RechargeActivity activity) {
        activity.progressDialog.dismiss();
        new android.support.v7.app.AlertDialog.Builder(activity).setMessage("Please check your network settings.")
                .setPositiveButton(android.R.string.ok, new RechargeNetworkErrorListener(activity)).show();
    }

    /**
     * Each call builds a new adapter from this activity and replaces any previous one on the list.
     */
    public final void populateList() {
        PlanListAdapter adapter = new PlanListAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        AppSettings.init(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.ooredoToolbar) ;
        numberInput = (EditText) findViewById(R.id.rechargeNumberEditText);
        rechargeButton = (Button) findViewById(R.id.rechargeButton);
        instructionText = (PelnoraText) findViewById(R.id.recharge_instruction_text) ;
        stepText1 = (PelnoraText) findViewById(R.id.text_step_1) ;
        stepText2 = (PelnoraText) findViewById(R.id.text_step_2);
        stepText3 = (PelnoraText) findViewById(R.id.text_step_3) ;
        listView = (ListView) findViewById(R.id.rechargePlansListView) ;

        // Each step label starts with the same single character built from Character.toChars,
        // followed by a space.
        stepText1.setText(new String(Character.toChars(0x25CF))+" ");
        stepText2.setText(new String(Character.toChars(0x25CF))+" ");
        stepText3.setText(new String(Character.toChars(0x25CF))+" ");

        instructionText.setText("To recharge your Telco Voice account:");

        setSupportActionBar(toolbar);

        // The font is loaded from the app's assets once, and the same typeface is applied to the
        // field and the button.
        typeface = Typeface.createFromAsset(getAssets(), "pelnora-Regular.ttf") ;

        numberInput.setTypeface(typeface);
        rechargeButton.setTypeface(typeface);


        LayoutInflater inflater = getLayoutInflater();
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.include_plan_header, listView, false);
        layout.setPadding(5, 5, 5, 5);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new RechargeBackClickListener(this)) ;

        // The 10-second time-out is posted before the request starts, so it runs even if no reply
        // arrives.
        handler.postDelayed(timeoutRunnable, 10000);

        progressDialog = new ProgressDialog(this);

        // Because the spinner is not cancelable, the user cannot close it; only code that calls
        // dismiss removes it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);
        progressDialog.show();

        // The request runs in the background, and the result goes to PlansLoadCallback once it
        // completes.
        Ion.with(this) .load("https://voipauth.telecom.example/spiderman/validity/validity.xml") .setLogging("SIP",
                Log.DEBUG) .asString() .setCallback(new PlansLoadCallback(this));


        // The button listener is attached while the plans request may still be running.
        rechargeButton.setOnClickListener(new RechargeSubmitClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A time-out still pending would hold this screen and dismiss a dialog of its closed window.
        handler.removeCallbacks(timeoutRunnable);
    }

}
