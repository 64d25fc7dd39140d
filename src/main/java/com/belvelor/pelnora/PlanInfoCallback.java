/*
 * Parses the plan-info XML reply. On success it stores msisdn, terms URL and subscription type on
 * the activity. It then shows the terms page in a WebView dialog with Accept and Exit buttons.
 * Error results, unknown codes and parse failures all go to the activity's confirm dialog.
 */
package com.belvelor.pelnora;

import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.koushikdutta.async.future.FutureCallback;

import org.json.JSONObject;
import org.json.XML;

/**
 * Callback that shows the terms page from the server's response in a dialog.
 */
final class PlanInfoCallback implements FutureCallback {
    /**
     * Package-visible so that PlanAcceptListener and PlanExitListener can reach the activity
     * through this callback.
     */
    RegistrationActivity activity;

    PlanInfoCallback(RegistrationActivity registrationActivity) {
        activity = registrationActivity;
    }

    @Override
    public final void onCompleted(Exception e, Object result) {
        String xmlResponse = (String) result;
        if (e != null) {
            RegistrationActivity.showNetworkError(activity);
            return;
        }
        try {
            JSONObject responseObject = XML.toJSONObject(xmlResponse).getJSONObject("Response");
            // Error is tested before Success, so a code containing both is treated as an error.
            if (responseObject.getString("ResultCode").contains("Error")) {
                throw new Exception(responseObject.getString("ErrorText"));
            } else if (responseObject.getString("ResultCode").contains("Success")) {
                activity.progressDialog.dismiss();
                // These fields are stored before the dialog appears, so they are set by the time
                // Accept calls sendRegistration.
                activity.msisdn = responseObject.getString("MSISDN");
                activity.termsUrl = responseObject.getString("TAC");
                activity.subscriptionType = responseObject.getString("SubscriptionType");
                AlertDialog.Builder planDialog = new AlertDialog.Builder(activity.context);
                WebView webView = new WebView(activity.context);
                webView.loadUrl(activity.termsUrl);
                // Links inside the terms page load in this same WebView.
                webView.setWebViewClient(new UrlOverrideClient(this));
                planDialog.setView(webView);
                planDialog.setPositiveButton("Accept", new PlanAcceptListener(this));
                planDialog.setNegativeButton("Exit", new PlanExitListener(this));
                planDialog.show();
            } else {
                throw new Exception("Unknown Error");
            }
        } catch (Exception e1) {
            // A missing key or malformed XML also lands here, and its exception message is what
            // the dialog shows.
            activity.showConfirmDialog(e1.getMessage());
        }
    }
}
