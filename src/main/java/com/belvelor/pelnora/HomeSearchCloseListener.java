/*
 * Ends a search by hiding the search button, collapsing the search view and showing the title
 * again, the reverse of HomeSearchOpenListener.
 */
package com.belvelor.pelnora;

import android.view.View;

/**
 * Custom listener for search view collapse on click.
 */
final class HomeSearchCloseListener implements View.OnClickListener {
    private HomeActivity activity;

    HomeSearchCloseListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.searchButton.setVisibility(View.GONE);
        activity.searchView.onActionViewCollapsed();
        activity.titleText.setVisibility(View.VISIBLE);
    }
}
