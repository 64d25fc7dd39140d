/*
 * Parses the verification reply with XmlParser's DOM methods rather than org.json. It reads TC and
 * VC from the first Response element. It then asks for plan info with the verification code. Error
 * results, unknown codes and parse failures show the activity's confirm dialog.
 */
package com.belvelor.pelnora;

import com.koushikdutta.async.future.FutureCallback;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.pelnora.util.XmlParser;

/**
 * Intermediate callback for getting user's verification code.
 */
final class RegistrationVerifyCallback implements FutureCallback {
    private RegistrationActivity activity;

    RegistrationVerifyCallback(RegistrationActivity registrationActivity) {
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
            XmlParser parser = new XmlParser();
            Document document = XmlParser.parse(xmlResponse);
            Element rootElement = (Element) document.getElementsByTagName("Response").item(0);
            // Error is tested before Success, so a code containing both is treated as an error.
            if (parser.getValue(rootElement, "ResultCode").contains("Error")) {
                throw new Exception(parser.getValue(rootElement, "ErrorText"));
            } else if (parser.getValue(rootElement, "ResultCode").contains("Success")) {
                RegistrationActivity.phoneNumber = parser.getValue(rootElement, "TC");
                activity.verificationCode = parser.getValue(rootElement, "VC");
                // The code is stored on the activity before the plan-info request that uses it.
                RegistrationActivity.requestPlanInfo(activity, activity.verificationCode);
            } else {
                throw new Exception("Server Error");
            }
        } catch (Exception e1) {
            activity.showConfirmDialog(e1.getMessage());
        }
    }
}
