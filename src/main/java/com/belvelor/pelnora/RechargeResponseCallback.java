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
            RechargeActivity.access$3100(activity);
            return;
        }
        try {
            RechargeActivity.access$2900(activity, XML.toJSONObject((String) result).getJSONObject("PrepaidInfoResponse").getString("resultMsg"));
        } catch (Exception ex) {
            RechargeActivity.access$2900(activity, ex.getMessage());
        }
    }
}
