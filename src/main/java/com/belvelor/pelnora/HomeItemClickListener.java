/*
 * Sends each side-bar list click to HomeActivity.onDrawerItemSelected with the clicked position.
 */
package com.belvelor.pelnora;

import android.view.View;
import android.widget.AdapterView;

/**
 * Custom listener for list items in side bar.
 */
final class HomeItemClickListener implements AdapterView.OnItemClickListener {
    private HomeActivity activity;

    private HomeItemClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * The marker argument is ignored; it only gives callers a package-visible way to reach the
     * private constructor.
     */
    HomeItemClickListener(HomeActivity activity, byte marker) {
        this(activity);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        HomeActivity.onDrawerItemSelected(activity, position);
    }
}
