/*
 * Starts a search by showing the search button, hiding the title and expanding the search view;
 * HomeSearchCloseListener undoes each step.
 */
package com.belvelor.pelnora;

import android.view.View;

/**
 * Custom click listener for opening the search view.
 */
final class HomeSearchOpenListener implements View.OnClickListener {
    private HomeActivity activity;

    HomeSearchOpenListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.searchButton.setVisibility(View.VISIBLE);
        activity.titleText.setVisibility(View.GONE);
        activity.searchView.onActionViewExpanded();
    }
}
