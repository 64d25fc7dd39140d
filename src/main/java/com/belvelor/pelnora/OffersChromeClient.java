/*
 * Shows "Loading..." in the title while the offers page loads, and "Latest Offers" once progress
 * reaches 100.
 */
package com.belvelor.pelnora;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class OffersChromeClient extends WebChromeClient {
    private LatestOffersActivity activity;

    OffersChromeClient(LatestOffersActivity latestOffersActivity) {
        this.activity = latestOffersActivity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        activity.titleText.setText("Loading...");
        // The 0..100 page progress is scaled to the 0..10000 range of Activity.setProgress, so 100
        // becomes 10000.
        activity.setProgress(newProgress * 100);
        if (newProgress == 100) {
            activity.titleText.setText("Latest Offers");
        }
    }
}
