package com.belvelor.pelnora;

import android.view.View;
import android.widget.AdapterView;

/**
 * Custom item selection listener for the chosen country.
 */
final class CountrySelectListener implements AdapterView.OnItemSelectedListener {
    private SubscriptionActivity activity;

    CountrySelectListener(SubscriptionActivity activity) {
        this.activity = activity;
    }

    /**
     * Same rule as AmountSelectListener: both choices must move off their placeholders, and
     * selectedAmount must be non-null before the first call.
     */
    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedCountry = (String) activity.countries.get(position);
        if (activity.selectedAmount.equals("Select Amount") || activity.selectedCountry.equals("Select Your Country")) {
            // The background is swapped together with the enabled flag, so the look always matches
            // the state.
            activity.subscribeButton.setBackground(activity.getResources().getDrawable(R.drawable.border_shadow_disabled));
            activity.subscribeButton.setEnabled(false);
            return;
        }
        activity.subscribeButton.setEnabled(true);
        activity.subscribeButton.setBackground(activity.getResources().getDrawable(R.drawable.border_shadow));
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
