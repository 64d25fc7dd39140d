/*
 * Collapse callback for the FAQ expandable list; it keeps no reference to the activity and does
 * nothing with the group position.
 */
package com.belvelor.pelnora;

import android.widget.ExpandableListView;

final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener
{
    GroupCollapseListener(FAQActivity activity) {}

    @Override
    public final void onGroupCollapse(int groupPosition)
    {
    }
}
