/*
 * Reads the responseCode from the PrepaidInfoResponse XML of a subscription request and shows the
 * matching message.
 */
package com.belvelor.pelnora;

import com.koushikdutta.async.future.FutureCallback;

import org.json.XML;

/**
 * Custom callback to get response for bundle subscription query.
 */
final class SubscribeResponseCallback implements FutureCallback {
    private SubscriptionActivity activity;

    SubscribeResponseCallback(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted(Exception e, Object result) {
        String xmlResponse = (String) result;
        // The raw reply is stored before the error check, so it is kept even when the request
        // failed, and it may be null then.
        activity.subscribeResponse = xmlResponse;
        if (e != null) {
            SubscriptionActivity.showNetworkError(activity);
            return;
        }
        try {
            int code = XML.toJSONObject(xmlResponse).getJSONObject("PrepaidInfoResponse").getInt("responseCode");
            // Code 19 shows the low-balance message and 0 the success message; every other code
            // shows the generic failure text.
            if (code == 19) {
                SubscriptionActivity.showMessage(activity, "You do not have sufficient balance to subscribe to this bundle.Please recharge through the recharge section in the app menu and then try again.Thank you.");
            } else if (code == 0) {
                SubscriptionActivity.showMessage(activity, "You have successfully subscribed to a Nimbus Voice bundle.To check your minutes,go to the balance section in the menu.");
            } else {
                SubscriptionActivity.showMessage(activity, "We're sorry,but your request was not successful.Please try again,or call us on 5555 for help.");
            }
        } catch (Exception e1) {
            // A parse failure or missing element shows its exception message instead.
            SubscriptionActivity.showMessage(activity, e1.getMessage());
        }
    }
}
