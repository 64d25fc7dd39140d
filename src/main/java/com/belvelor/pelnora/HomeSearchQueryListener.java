/*
 * Filters contacts on every change to the query text and shows the search button only while the
 * query is empty.
 */
package com.belvelor.pelnora;

import android.support.v7.widget.SearchView;
import android.view.View;

/**
 * Custom query listener for contact search.
 */
final class HomeSearchQueryListener implements SearchView.OnQueryTextListener {
    private HomeActivity activity;

    HomeSearchQueryListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        ContactsFragment.newInstance().filterContacts(newText);
        // An empty query shows the button; any typed text hides it.
        if (newText.length() == 0) {
            activity.searchButton.setVisibility(View.VISIBLE);
        } else {
            activity.searchButton.setVisibility(View.GONE);
        }
        // Returning false in both callbacks leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }
}
