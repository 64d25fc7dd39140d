/*
 * Expand callback for the FAQ expandable list; it ignores the activity and group position and does
 * nothing.
 */
package com.belvelor.pelnora;

import android.widget.ExpandableListView;

final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener
{
    GroupExpandListener(FAQActivity activity) {}

    @Override
    public final void onGroupExpand(int groupPosition)
    {
    }
}
