/*
 * Keeps the pager, tab styling, keypad input and toolbar views in step with the selected tab. The
 * pager page follows the tab index. Every tab title is reset before the current one is
 * highlighted. Each tab change clears the keypad's digits.
 */
package com.belvelor.pelnora;

import android.graphics.Color;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

/**
 * Custom listener for changing keypad, calllog and contacts tabs in the main layout view.
 */
final class HomeTabChangeListener implements TabHost.OnTabChangeListener {
    private HomeActivity activity;

    HomeTabChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabChanged(String tabId) {
        int position = activity.tabHost.getCurrentTab();
        activity.viewPager.setCurrentItem(position);
        // Every title is first set to the dim colour, so only the current tab, styled after the
        // loop, shows white.
        for (int i = 0; i < activity.tabHost.getTabWidget().getChildCount(); i++) {
            TextView tabTitle = (TextView) activity.tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            tabTitle.setTextColor(Color.parseColor("#eee0e2"));
            tabTitle.setTypeface(activity.boldTypeface);
        }
        TextView currentTabTitle = (TextView) activity.tabHost.getCurrentTabView().findViewById(android.R.id.title);
        currentTabTitle.setTextColor(Color.parseColor("#ffffff"));
        currentTabTitle.setTypeface(activity.boldTypeface);
        // Keypad digits are cleared on every tab change, whatever the tab.
        KeypadFragment.digits.clear();
        // phoneInput is a static field and is checked because it may be null.
        if (null != KeypadFragment.phoneInput) {
            KeypadFragment.phoneInput.setText("");
        }
        // Dialer and Log set the same views, Contacts resets the search query and hides the status
        // text, and any other id changes no view.
        if (tabId.equals("Dialer")) {
            activity.titleText.setVisibility(View.VISIBLE);
            activity.searchView.setVisibility(View.GONE);
            activity.searchButton.setVisibility(View.GONE);
            activity.statusText.setVisibility(View.VISIBLE);
        } else if (tabId.equals("Log")) {
            activity.searchButton.setVisibility(View.GONE);
            activity.titleText.setVisibility(View.VISIBLE);
            activity.searchView.setVisibility(View.GONE);
            activity.statusText.setVisibility(View.VISIBLE);
        } else if (tabId.equals("Contacts")) {
            activity.searchView.setQuery("", false);
            activity.searchView.clearFocus();
            activity.searchButton.setVisibility(View.GONE);
            activity.searchView.setVisibility(View.VISIBLE);
            activity.statusText.setVisibility(View.GONE);
            activity.setupSearchView();
        }
    }
}
