/*
 * Builds the dial pad cells from the activity's KEYS array, sizing each cell from the keypad area
 * given at construction and hiding separator lines on the edge cells. Each call of getView
 * inflates a fresh row and ignores convertView, so no cell is recycled. Key labels and the
 * typeface are read from the activity every time a cell is drawn.
 */
package com.belvelor.pelnora;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Adapter for the dial pad.
 */
final class CallKeypadAdapter extends BaseAdapter {
    private CallActivity activity;
    private final int keypadWidth;
    private final int keypadHeight;

    /**
     * keypadWidth and keypadHeight are the whole keypad area. Each cell takes a third of the width
     * and a seventh of the height.
     */
    CallKeypadAdapter(CallActivity activity, int keypadWidth, int keypadHeight) {
        this.activity = activity;
        this.keypadWidth = keypadWidth;
        this.keypadHeight = keypadHeight;
    }

    @Override
    public final int getCount() {
        // The key count follows KEYS, while the separator rules in getView assume positions 0 to
        // 11 in rows of three.
        return activity.KEYS.length;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the key label itself; an index outside KEYS throws.
        return activity.KEYS[position];
    }

    @Override
    public final long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing parent with false gives the row the grid's AbsListView layout params without
        // attaching it, which the cast below relies on.
        View view = inflater.inflate(R.layout.row_dial_keypad, parent, false);
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) view
                .getLayoutParams();
        // Integer division drops the remainder: a 1080 px width gives 360 px cells, and 1000 px
        // gives 333.
        params.width = keypadWidth / 3;
        // For example, a 1400 px height gives 200 px rows.
        params.height = keypadHeight / 7;
        view.setLayoutParams(params);
        // Populate the textviews with numbers
        TextView keyText = (TextView) view
                .findViewById(R.id.txtDialKeypadChar);
        View rightT = view.findViewById(R.id.ivRightT);
        View leftT = view.findViewById(R.id.ivLeftT);
        View square = view.findViewById(R.id.dialKeypadTextHolder);
        // The last row and the last column have no separator lines
        if (position == 9 || position == 10 || position == 11) {
            rightT.setVisibility(View.INVISIBLE);
        } else {
            rightT.setVisibility(View.VISIBLE);
        }
        // Positions 2, 5, 8 and 11 are the right-hand column of a grid three keys wide.
        if (position == 2 || position == 5 || position == 8
                || position == 11) {
            leftT.setVisibility(View.INVISIBLE);
        } else {
            leftT.setVisibility(View.VISIBLE);
        }
        keyText.setTypeface(activity.typeface);
        keyText.setText(activity.KEYS[position]);
        return view;
    }
}
