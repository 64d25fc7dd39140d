/*
 * Handles a click on one rate row. With a registered account, it records the trimmed country from
 * values[0] and fetches the rate for the code in values[2]. Otherwise it shows the not-registered
 * error.
 */
package com.belvelor.pelnora;

import android.view.View;

import com.pelnora.util.PhoneUtils;

final class CallRateItemClickListener implements View.OnClickListener {

    CallRateItemClickListener(CallRateListAdapter adapter, String[] values) {
        super();
        this.owner = adapter;
        this.values = values;
    }

	private CallRateListAdapter owner;
    
	private final String[] values;
	
    @Override
    public final void onClick(View v) {
		if (PhoneUtils.hasAccount(owner.activity)) {
			owner.activity.selectedCountry = values[0].trim();
			CallRateActivity.fetchCallRate(owner.activity, values[2]);
		} else {
			PhoneUtils.showErrorDialog(owner.activity,
					"This device is not registered", 0);
		}
	}
}
