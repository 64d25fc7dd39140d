/*
 * Posts the stored account and the typed voucher as form parameters to the recharge service, with
 * the reply handled by RechargeResponseCallback.
 */
package com.belvelor.pelnora;

import android.util.Log;
import android.view.View;

import com.koushikdutta.ion.Ion;
import com.pelnora.util.AppSettings;

/**
 * Sends the voucher code typed in the recharge screen for the registered account.
 */
final class RechargeSubmitClickListener implements View.OnClickListener {
    private RechargeActivity activity;

    RechargeSubmitClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The progress dialog is shown before the request starts; the voucher text is read at tap
        // time, and an unregistered device sends an empty account.
        activity.progressDialog.show();
        Ion.with(activity).load("https://voipapp.nimbus.example/PrepaidInfo/recharge").setLogging("SIP", Log.DEBUG)
                .setBodyParameter("msisdn", AppSettings.getAccount()).setBodyParameter("voucher", activity.numberInput.getText().toString())
                .asString().setCallback(new RechargeResponseCallback(activity));
    }
}
