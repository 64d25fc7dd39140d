/*
 * Opens the activity's navigation drawer from the left edge on any click of the attached view.
 */
package com.belvelor.pelnora;

import android.view.Gravity;
import android.view.View;

/**
 * Expand navigation bar on click.
 */
final class HomeNavClickListener implements View.OnClickListener {
    private HomeActivity activity;

    HomeNavClickListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.drawerLayout.openDrawer(Gravity.LEFT);
    }
}
