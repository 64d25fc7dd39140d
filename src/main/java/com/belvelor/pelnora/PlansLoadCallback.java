/*
 * Completes the plans request: on success it parses the XML reply into plan rows for the recharge
 * screen, and on failure shows a network or parse error.
 */
package com.belvelor.pelnora;

import com.koushikdutta.async.future.FutureCallback;
import com.pelnora.models.TitleSubtitlePair;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.XML;

/**
 * Callback of the plans request: fills the plans list of {@link RechargeActivity}.
 */
final class PlansLoadCallback implements FutureCallback {
    private RechargeActivity activity;

    PlansLoadCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted(Exception e, Object result) {
        // The time-out runnable is removed first, whether the request failed or not, so it cannot
        // show a second error after this result.
        activity.handler.removeCallbacks(activity.timeoutRunnable);
        if (e != null) {
            RechargeActivity.showNetworkError(activity);
            return;
        }
        try {
            // XML.toJSONObject turns the reply into nested objects; Amount becomes each row's
            // title and Validity its subtitle.
            JSONObject plans = XML.toJSONObject((String) result).getJSONObject("Plans");
            JSONArray list = plans.getJSONArray("Plan");
            for (int i = 0; i < list.length(); i++) {
                JSONObject plan = list.getJSONObject(i);
                // Rows are appended to what items already holds.
                activity.items.add(new TitleSubtitlePair(plan.getString("Amount"), plan.getString("Validity")));
            }
            activity.populateList();
            activity.progressDialog.dismiss();
        } catch (Exception ex) {
            RechargeActivity.showMessage(activity, ex.getMessage());
        }
    }
}
