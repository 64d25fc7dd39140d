/*
 * Turns the server's XML authentication reply into a JSON object and acts on its ResultCode.
 * Success stores the phone number, masked password and msisdn on the activity and hands off to
 * AuthenticationActivity.onAuthenticated. Error results and every other failure end in one error
 * dialog. The static resultStatus flag tells the catch block whether that dialog is still owed.
 */
package com.belvelor.pelnora;

import com.koushikdutta.async.future.FutureCallback;
import com.pelnora.util.PhoneUtils;

import org.json.JSONObject;
import org.json.XML;

/**
 * Callback that handles the server's authentication response.
 */
final class AuthResponseCallback implements FutureCallback {
    private AuthenticationActivity activity;

    AuthResponseCallback(AuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted(Exception exception, Object result) {
        String xmlResponse = (String) result;

        // A transport failure shows only the network error, and the reply is never parsed.
        if (exception != null) {
            AuthenticationActivity.showNetworkError(activity);
        } else {
            try {
                // Set to 1 before parsing, so a parse or missing-key exception below reaches the
                // catch and shows its dialog.
                AuthenticationActivity.resultStatus = 1;
                JSONObject responseObject = XML.toJSONObject(xmlResponse).getJSONObject("Response");
                if (responseObject.getString("ResultCode").contains("Error")) {
                    // Set to 0 because this branch shows its own dialog, so the catch that the
                    // throw below reaches shows no second one.
                    AuthenticationActivity.resultStatus = 0;
                    // A ReqReg error goes to the activity's own dialog, and this code leaves the
                    // progress dialog as it is; other errors dismiss it first.
                    if (responseObject.getString("ErrorType").equals("ReqReg")) {
                        activity.showErrorDialog(responseObject.getString("ErrorText"), 1);
                    } else {
                        activity.progressDialog.dismiss();
                        PhoneUtils.showErrorDialog(activity, responseObject.getString("ErrorText"), 1);
                    }
                    throw new Exception(responseObject.getString("ErrorText"));
                } else if (responseObject.getString("ResultCode").contains("Success")) {
                    activity.progressDialog.dismiss();
                    AuthenticationActivity.phoneNumber = responseObject.getString("TC");
                    String authPayload = responseObject.getString("Auth");
                    // Auth must be at least 39 characters; a shorter value throws and ends in the
                    // catch below. Characters 23..38 (16 chars) are the masked password, trimmed.
                    activity.encryptedPassword = authPayload.substring(23, 39).trim();
                    // Characters 10..22 (13 chars) are read as hex and stored in decimal, e.g.
                    // "000000000001F" becomes "31"; a non-hex value throws into the catch.
                    activity.msisdn = String.valueOf(Long.parseLong(authPayload.substring(10, 23), 16));
                    AuthenticationActivity.onAuthenticated(activity);
                } else {
                    throw new Exception("Server Error");
                }
            } catch (Exception e) {
                // Error results have shown their dialog already; any other failure shows its own.
                if (AuthenticationActivity.resultStatus == 1) {
                    activity.progressDialog.dismiss();
                    PhoneUtils.showErrorDialog(activity, e.getMessage(), 1);
                }
            }
        }
    }
}
