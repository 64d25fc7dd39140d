/*
 * Supplies the dial keypad's grid cells, one per entry of the fragment's label array. Each cell is
 * sized from gridWidth and gridHeight, which KeypadSizeListener stores before it refreshes the
 * adapter, giving three columns and five rows. A circle inside each cell is made square from the
 * row height. Position 13 shows the call icon, and positions 12 and 14 get a different circle
 * background.
 */
package com.belvelor.pelnora;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class KeypadAdapter extends BaseAdapter
{
    private KeypadFragment dialer;

    KeypadAdapter(KeypadFragment fragment)
    {
        this.dialer = fragment;
    }

    @Override
    public final int getCount()
    {
        // The cell count follows the label array, so adding a label adds a cell without other
        // changes here.
        return this.dialer.keypadLabels.length;
    }

    @Override
    public final Object getItem(int position)
    {
        return dialer.keypadLabels[position];
    }

    @Override
    public final long getItemId(int position)
    {
        // Every item reports id 0; the click listeners use the position, not the id.
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // A new cell is inflated on every call and convertView is never reused, so each cell's
        // sizes and icon are set from scratch.
        View itemView = ((LayoutInflater)dialer.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dial_keypad_grid_item, parent, false);
        AbsListView.LayoutParams itemParams = (AbsListView.LayoutParams)itemView.getLayoutParams();
        // Width is a third of the grid and height a fifth; for example, a 600 by 1000 pixel grid
        // gives cells of 200 by 200.
        itemParams.width = (this.dialer.gridWidth / 3);
        itemParams.height = (this.dialer.gridHeight / 5);
        itemView.setLayoutParams(itemParams);
        RelativeLayout circleLayout = (RelativeLayout)itemView.findViewById(R.id.dial_keypad_grid_item_circle);
        RelativeLayout.LayoutParams circleParams = (RelativeLayout.LayoutParams)circleLayout.getLayoutParams();
        // The circle takes the row height less 10dp for both sides, so it stays square; with
        // gridHeight 1000 it is 200 pixels minus dpToPx(10).
        circleParams.width = (this.dialer.gridHeight / 5 - dialer.dpToPx(10));
        circleParams.height = (this.dialer.gridHeight / 5 - dialer.dpToPx(10));
        circleLayout.setLayoutParams(circleParams);
        TextView label = (TextView)itemView.findViewById(R.id.dial_keypad_grid_item_label);
        ImageView callIcon = (ImageView)itemView.findViewById(R.id.call_dial_button);
        // Only position 13 shows the call icon; every other cell hides it with GONE, so it takes
        // no space.
        if (position == 13)
            callIcon.setVisibility(View.VISIBLE);
        else
            callIcon.setVisibility(View.GONE);
        if ((position == 12) || (position == 14))
            circleLayout.setBackgroundResource(dialer.getActivity().getResources().getColor(android.R.color.transparent));
        label.setTypeface(dialer.typeface);
        // The label comes from the same array index the click listeners read, so cells and key
        // values stay aligned.
        label.setText(dialer.keypadLabels[position]);
        return itemView;
    }
}
