/*
 * Parses the registration XML reply. On success it stores the phone number, a masked password and
 * the msisdn. It then calls RegistrationActivity.onRegistered. Any error result, unknown code or
 * parse failure shows the activity's confirm dialog with the exception message.
 */
package com.belvelor.pelnora;

import com.koushikdutta.async.future.FutureCallback;

import org.json.JSONObject;
import org.json.XML;

/**
 * Callback that handles the server's registration response.
 */
final class RegistrationResponseCallback implements FutureCallback {
    private RegistrationActivity activity;

    RegistrationResponseCallback(RegistrationActivity registrationActivity) {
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
            if (responseObject.getString("ResultCode").contains("Error")) {
                throw new Exception(responseObject.getString("ErrorText"));
            } else if (responseObject.getString("ResultCode").contains("Success")) {
                // The static retry count is set to 2 on each successful reply.
                RegistrationActivity.retryCount = 2;
                RegistrationActivity.phoneNumber = responseObject.getString("TC");
                String authPayload = responseObject.getString("Auth");
                // Auth must be at least 39 characters; characters 23..38 (16 chars) are the masked
                // password, trimmed, and a shorter value throws into the catch.
                activity.encryptedPassword = authPayload.substring(23, 39).trim();
                // Characters 10..22 are parsed as hex and stored in decimal, e.g. "000000000001F"
                // becomes "31".
                activity.msisdn = String.valueOf(Long.parseLong(authPayload.substring(10, 23), 16));
                // Called only after all three fields are set.
                RegistrationActivity.onRegistered(activity);
            } else {
                throw new Exception("Unknown Error");
            }
        } catch (Exception e1) {
            activity.showConfirmDialog(e1.getMessage());
        }
    }
}
