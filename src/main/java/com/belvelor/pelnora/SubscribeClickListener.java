/*
 * Builds the bundle key from the chosen country and amount and asks the activity to subscribe.
 */
package com.belvelor.pelnora;

import android.view.View;

/**
 * Initiates the bundle subscription request for the chosen country and amount.
 */
final class SubscribeClickListener implements View.OnClickListener {
    private SubscriptionActivity activity;

    SubscribeClickListener(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Does nothing while either spinner is still on its placeholder.
        if (!activity.selectedAmount.equals("Select Amount") && !activity.selectedCountry.equals("Select Your Country")) {
            // Only spaces in the amount become underscores, e.g. country "A" with amount "10 MB"
            // gives "A_10_MB".
            activity.subscribe(new StringBuilder(String.valueOf(activity.selectedCountry)).append("_").append(activity.selectedAmount.replace(' ', '_')).toString());
        }
    }
}
