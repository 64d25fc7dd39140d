/*
 * Shows each recharge plan as a title and subtitle row, reading the activity's items list on every
 * call rather than holding its own. PlansLoadCallback appends to that same list before the screen
 * repopulates, so the count tracks it.
 */
package com.belvelor.pelnora;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnora.models.TitleSubtitlePair;

/**
 * Rows of the recharge plans read from the activity's items.
 */
final class PlanListAdapter extends BaseAdapter {
    private RechargeActivity activity;

    PlanListAdapter(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row id is the position.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row; convertView is not reused.
        View view = activity.getLayoutInflater().inflate(R.layout.row_plan, parent, false);
        TextView titleText = (TextView) view.findViewById(R.id.plan_title);
        TextView subtitleText = (TextView) view.findViewById(R.id.plan_subtitle);
        titleText.setTypeface(activity.typeface);
        subtitleText.setTypeface(activity.typeface);
        // Items must be TitleSubtitlePair; any other element fails the cast.
        TitleSubtitlePair plan = (TitleSubtitlePair) activity.items.get(position);
        titleText.setText(plan.getTitle());
        subtitleText.setText(plan.getSubtitle());
        return view;
    }
}
