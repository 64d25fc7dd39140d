/*
 * Refilters the rate list on every change of the search text and rebinds the matches through
 * bindRates. Each entry is a comma-separated string, and only its first field is compared,
 * case-insensitively.
 */
package com.belvelor.pelnora;

import android.support.v7.widget.SearchView;

/**
 * Search query listener for {@link CallRateActivity}.
 */
final class CallRateSearchListener implements SearchView.OnQueryTextListener {
    private CallRateActivity activity;

    CallRateSearchListener(CallRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        activity.filteredRates.clear();
        for (int i = 0; i < activity.rates.size(); i++) {
            final String[] fields = ((String) activity.rates.get(i)).split(",");
            // The length test drops first fields shorter than the query. An empty query keeps
            // every entry, since contains("") is true.
            if (fields[0].length() >= newText.length()
                    && fields[0].trim().toUpperCase()
                    .contains(newText.toUpperCase())) {
                activity.filteredRates.add(activity.rates.get(i));
            }
        }
        activity.bindRates(activity.filteredRates);
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }
}
