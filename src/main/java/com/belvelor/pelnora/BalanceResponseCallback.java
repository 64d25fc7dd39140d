/*
 * Handles the finished balance request. A failure or null body shows the network error. Otherwise
 * the XML body is converted to JSON, and the resultMsg of its PrepaidInfoResponse element picks
 * between showing the balance message and the customer care message.
 */
package com.belvelor.pelnora;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;

import org.json.JSONObject;
import org.json.XML;

/**
 * Callback for the balance check request made from {@link BalancecheckActivity}.
 */
final class BalanceResponseCallback implements FutureCallback {
    private BalancecheckActivity activity;

    BalanceResponseCallback(BalancecheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted(Exception e, Object resp) {
        // The result is cast to String, so any other result type throws ClassCastException here.
        String response = (String) resp;
        if (e != null || response == null) {
            BalancecheckActivity.showNetworkError(activity);
        } else {
            JSONObject jObject;
            try {
                jObject = XML.toJSONObject(response);
                jObject = jObject.getJSONObject("PrepaidInfoResponse");
                final String resultCode = jObject.getString("resultMsg");
                // The comparison is exact and case-sensitive; any other value passes an empty
                // message to the customer care handler.
                if (resultCode.equals("Success")) {
                    // Set balance message
                    activity.balanceText.setVisibility(View.VISIBLE);
                    activity.balanceText.setText(jObject
                            .getString("balance_message"));
                } else {
                    BalancecheckActivity.showCustomerCareMessage(activity, "");
                }
                activity.progressDialog.dismiss();
            } catch (Exception ex) {
                // A missing element or malformed XML ends here, and the exception text is passed
                // on.
                BalancecheckActivity.showCustomerCareMessage(activity, ex.getMessage());
            }
        }
    }
}
