/*
 * Shows the outcome of the recharge request: a network dialog when it fails, else the resultMsg
 * read from the XML reply.
 */
package com.belvelor.pelnora;

import com.koushikdutta.async.future.FutureCallback;

import org.json.XML;

/**
 * Callback of the recharge request: shows the server's answer.
 */
final class RechargeResponseCallback implements FutureCallback {
    private RechargeActivity activity;

    RechargeResponseCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted(Exception e, Object result) {
        if (e != null) {
            RechargeActivity.showNetworkError(activity);
            return;
        }
        try {
            // A reply without PrepaidInfoResponse or resultMsg throws, and the exception's message
            // is shown instead.
            RechargeActivity.showMessage(activity, XML.toJSONObject((String) result).getJSONObject("PrepaidInfoResponse").getString("resultMsg"));
        } catch (Exception ex) {
            RechargeActivity.showMessage(activity, ex.getMessage());
        }
    }
}
