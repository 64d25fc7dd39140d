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

    CallLogFragment fragment;
    /**
     * The callers pass the static callLogs list itself, so any change to it shows on the next
     * redraw.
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
    public final Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public final long getItemId(int arg0) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(int position, View arg1, ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) fragment.getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.row_call_log, parent, false);
        final TextView lblcalltype;
        final TextView contactNumber;
        final TextView calledNumber;
        final ImageView add;
        lblcalltype = (TextView) view.findViewById(R.id.call_type);
        contactNumber = (TextView) view.findViewById(R.id.call_contact);
        calledNumber = (TextView) view.findViewById(R.id.call_number);
        add = (ImageView) view.findViewById(R.id.call_add);

        contactNumber.setTypeface(fragment.typeface);
        lblcalltype.setTypeface(fragment.typeface);
        calledNumber.setTypeface(fragment.typeface);

        // A null callType leaves the label as inflated. Any value other than OUTGOING or INCOMING
        // shows as missed.
        if (((CallLogEntry) items.get(position)).callType != null) {
            if (((CallLogEntry) items.get(position)).callType
                    .equals("OUTGOING")) {
                lblcalltype.setBackgroundResource(R.drawable.call_out);
                lblcalltype.setText("O");
            } else if (((CallLogEntry) items.get(position)).callType
                    .equals("INCOMING")) {
                lblcalltype.setBackgroundResource(R.drawable.call_in);
                lblcalltype.setText("I");
            } else {
                lblcalltype.setBackgroundResource(R.drawable.call_miss);
                lblcalltype.setText("M");
            }
        }
        // The literal "unKnown" marks an entry with no contact. Such rows show only the number and
        // the add button. A null contactName throws here.
        if (!((CallLogEntry) items.get(position)).contactName
                .equals("unKnown")) {
            contactNumber
                    .setText(((CallLogEntry) items.get(position)).contactName);
            calledNumber
                    .setText(((CallLogEntry) items.get(position)).number);
            calledNumber.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
        } else {
            contactNumber
                    .setText(((CallLogEntry) items.get(position)).number);
            calledNumber.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
        }
        // The listener reads the number from contactNumber. That view holds the number only on
        // "unKnown" rows, which are the only rows where the add button is visible.
        add.setOnClickListener(new AddContactListener(this, position,
                contactNumber));

        return view;
    }

}
