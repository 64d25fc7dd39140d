/*
 * Keeps every link clicked in the terms WebView inside that same view.
 */
package com.belvelor.pelnora;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UrlOverrideClient extends WebViewClient {
    UrlOverrideClient(PlanInfoCallback planInfoCallback) {
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true marks the URL as handled here, since the loadUrl above already loads it.
        return true;
    }
}
