package com.belvelor.pelnora;

import android.view.View;
import android.widget.AdapterView;

/**
 * Custom item selection listener for amount to be paid.
 */
final class AmountSelectListener implements AdapterView.OnItemSelectedListener {
    private SubscriptionActivity activity;

    AmountSelectListener(SubscriptionActivity activity) {
        this.activity = activity;
    }

    /**
     * The placeholder strings must match the spinners' first entries. The button is enabled only
     * when neither spinner is on its placeholder. selectedCountry must be non-null before the
     * first call.
     */
    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedAmount = (String) activity.amounts.get(position);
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
