/*
 * Completes the registration reset request, clearing stored credentials and showing the server's
 * result or error text from its XML reply.
 */
package com.belvelor.pelnora;

import com.koushikdutta.async.future.FutureCallback;

import org.json.JSONObject;
import org.json.XML;
import com.pelnora.util.AppSettings;

/**
 * Callback of the reset request: leaves the device unregistered and shows the server's answer.
 */
final class ResetResponseCallback implements FutureCallback {
    private HomeActivity activity;

    ResetResponseCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted(Exception exception, Object result) {
        if (exception != null) {
            HomeActivity.showNetworkErrorDialog(activity);
            return;
        }
        // Account, password and PLMN are cleared before parsing, so even an error reply or an
        // unreadable body leaves the device unregistered; only a failed request keeps them.
        AppSettings.setAccount("");
        AppSettings.setPassword("");
        AppSettings.setPlmn("");
        try {
            JSONObject responseObject = XML.toJSONObject((String) result).getJSONObject("Response");
            // A ResultCode containing "Error" anywhere is thrown so the catch shows ErrorText in
            // the same dialog as parse failures.
            if (responseObject.getString("ResultCode").contains("Error")) {
                throw new Exception(responseObject.getString("ErrorText"));
            }
            HomeActivity.showResponseDialog(activity, responseObject.getString("ResultText"));
        } catch (Exception e) {
            HomeActivity.showResponseDialog(activity, e.getMessage());
        }
    }
}
