/*
 * Child-click listener for the FAQ list that holds no state and handles nothing.
 */
package com.belvelor.pelnora;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * No-op listener for answer rows; the click is left unhandled.
 */
final class FaqChildClickListener implements ExpandableListView.OnChildClickListener {
    /**
     * The activity argument is not kept.
     */
    FaqChildClickListener(FAQActivity activity) {
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // Returning false reports the click as not consumed, so the list's default child handling
        // still runs.
        return false;
    }
}
