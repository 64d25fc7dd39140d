/*
 * Lists the call-rate rows held as comma-separated strings, showing a country name, a prefixed
 * code and a flag looked up by drawable name. Each row is split at draw time and the resulting
 * fields are handed to CallRateItemClickListener, so display and click see the same fields. Rows
 * are inflated anew on every getView call.
 */
package com.belvelor.pelnora;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter for the call rates per country ListView.
 */
final class CallRateListAdapter extends BaseAdapter {

    CallRateActivity activity;
    private final List items;

    CallRateListAdapter(CallRateActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Inflates through baseContext rather than through the activity.
        final LayoutInflater inflater = (LayoutInflater) activity.baseContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.row_country, parent, false);
        final TextView nameText, codeText;
        final ImageView flagImage;
        nameText = (TextView) view.findViewById(R.id.tvRate);
        codeText = (TextView) view.findViewById(R.id.tvCode);
        flagImage = (ImageView) view.findViewById(R.id.ivflag);
        // Items must be Strings; the cast fails on any other element type.
        final String row = (String) items.get(position);
        // Field 0 is the shown name, field 1 is the code shown with a "+" prefix, and field 3
        // names the flag drawable. Field 2 is unused here. A row with fewer than four fields
        // throws.
        final String[] fields = row.split(",");
        nameText.setText(fields[0]);
        // A code field of 44 shows as +44.
        codeText.setText("+" + fields[1]);
        codeText.setTypeface(activity.typeface);
        nameText.setTypeface(activity.typeface);

        // The fourth field names the flag drawable
        final String flagName = fields[3].trim().toLowerCase();
        Log.d("ddddddddd", (String) items.get(position));
        flagImage.setImageResource(activity.baseContext.getResources().getIdentifier(
                "drawable/" + flagName, null, activity.baseContext.getPackageName()));

        // The whole split row is handed to the click listener.
        view.setOnClickListener(new CallRateItemClickListener(this, fields));
        return view;
    }

}
