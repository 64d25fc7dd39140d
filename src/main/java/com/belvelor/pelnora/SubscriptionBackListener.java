package com.belvelor.pelnora;

import android.view.View;

/**
 * Custom click listener for custom bundle pick-up activity.
 */
final class SubscriptionBackListener implements View.OnClickListener {
    private SubscriptionActivity activity;

    SubscriptionBackListener(SubscriptionActivity activity) {
        this.activity = activity;
    }

    /**
     * The header's back control acts the same as the system back key.
     */
    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
