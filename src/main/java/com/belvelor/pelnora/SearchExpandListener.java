package com.belvelor.pelnora;

import android.view.View;

/**
 * Listener that expands the search view in {@link CallRateActivity}.
 */
final class SearchExpandListener implements View.OnClickListener {
    private CallRateActivity activity;

    SearchExpandListener(CallRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Expands the search view so typed text reaches CallRateSearchListener.
        activity.searchView.onActionViewExpanded();
    }
}
