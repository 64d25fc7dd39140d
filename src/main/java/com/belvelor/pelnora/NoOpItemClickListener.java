package com.belvelor.pelnora;

import android.view.View;
import android.widget.AdapterView;

/**
 * No-op item click listener for the list in {@link CallRateActivity}.
 */
final class NoOpItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The activity is not kept. Rows set their own click listener in CallRateListAdapter, so this one
     * does nothing.
     */
    NoOpItemClickListener(CallRateActivity activity) {
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
    }
}
