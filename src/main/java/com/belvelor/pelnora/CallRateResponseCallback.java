/*
 * Handles the finished call rate request. A failure or null body shows the network error.
 * Otherwise the XML body becomes JSON, the progress dialog is dismissed and the resultMsg text of
 * PrepaidInfoResponse is shown as the rate. Missing elements or malformed XML go to showError with
 * the exception message.
 */
package com.belvelor.pelnora;

import com.koushikdutta.async.future.FutureCallback;

import org.json.JSONObject;
import org.json.XML;

/**
 * Callback for the call rate request from {@link CallRateActivity}.
 */
final class CallRateResponseCallback implements FutureCallback {
    private CallRateActivity activity;

    CallRateResponseCallback(CallRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted(Exception e, Object resp) {
        String response = (String) resp;
        if (e != null || response == null) {
            CallRateActivity.showNetworkError(activity);
        } else {
            JSONObject jObject;
            try {
                jObject = XML.toJSONObject(response);
                jObject = jObject.getJSONObject("PrepaidInfoResponse");
                activity.progressDialog.dismiss();
                CallRateActivity.showCallRate(activity, jObject.getString("resultMsg"));
            } catch (Exception ex) {
                CallRateActivity.showError(activity, ex.getMessage());
            }
        }
    }
}
