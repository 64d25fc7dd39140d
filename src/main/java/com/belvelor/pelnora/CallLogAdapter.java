/*
 * Builds one row for each CallLogEntry in the list. Each call inflates a fresh row and applies the
 * fragment's typeface. It shows a letter and background for the call direction, then either the
 * contact name over the number or the bare number with an add button. AddContactListener reads the
 * fragment and list fields when that button is tapped.
 */
package com.belvelor.pelnora;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter for the call log list.
 */
public final class CallLogAdapter extends BaseAdapter {

    /**
     * AddContactListener stores the tapped row's state on this fragment and starts the insert
     * screen from it.
     */
    CallLogFragment fragment;
    /**
     * Raw list whose elements are cast to CallLogEntry on every access, so any other element type
     * throws ClassCastException.
     */
    ArrayList items;

    public CallLogAdapter(CallLogFragment callLogFragment, ArrayList callLogs) {
        fragment = callLogFragment;
        items = callLogs;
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
        // Every row reports id 0, so ids cannot tell rows apart; rows are addressed by position
        // instead.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) fragment.getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored; a new row is inflated on every call.
        final View view = inflater.inflate(R.layout.row_call_log, parent, false);
        final TextView callTypeLabel;
        final TextView contactView;
        final TextView numberView;
        final ImageView addButton;
        callTypeLabel = (TextView) view.findViewById(R.id.call_type);
        contactView = (TextView) view.findViewById(R.id.call_contact);
        numberView = (TextView) view.findViewById(R.id.call_number);
        addButton = (ImageView) view.findViewById(R.id.call_add);

        contactView.setTypeface(fragment.typeface);
        callTypeLabel.setTypeface(fragment.typeface);
        numberView.setTypeface(fragment.typeface);

        // A null call type leaves the label as inflated. Any value other than OUTGOING or
        // INCOMING, such as MISSED, shows M.
        if (((CallLogEntry) items.get(position)).callType != null) {
            if (((CallLogEntry) items.get(position)).callType
                    .equals("OUTGOING")) {
                callTypeLabel.setBackgroundResource(R.drawable.call_out);
                callTypeLabel.setText("O");
            } else if (((CallLogEntry) items.get(position)).callType
                    .equals("INCOMING")) {
                callTypeLabel.setBackgroundResource(R.drawable.call_in);
                callTypeLabel.setText("I");
            } else {
                callTypeLabel.setBackgroundResource(R.drawable.call_miss);
                callTypeLabel.setText("M");
            }
        }
        // contactName must be non-null because equals is called on it; the literal "unKnown"
        // selects the bare-number layout with the add button.
        if (!((CallLogEntry) items.get(position)).contactName
                .equals("unKnown")) {
            contactView
                    .setText(((CallLogEntry) items.get(position)).contactName);
            numberView
                    .setText(((CallLogEntry) items.get(position)).number);
            numberView.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
        } else {
            contactView
                    .setText(((CallLogEntry) items.get(position)).number);
            numberView.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
        }
        // The listener reads the number from contactView. That view holds the number only on
        // "unKnown" rows, which are the only rows where the add button is visible.
        addButton.setOnClickListener(new AddContactListener(this, position,
                contactView));

        return view;
    }

}
