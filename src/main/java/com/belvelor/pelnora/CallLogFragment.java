/*
 * Shows the device call log in a list. On creation a background LoadCallLogTask fills the shared
 * static list. After that, loadCallLog merges only the newest log row into the head of that list,
 * when the fragment becomes visible or resumes after a call started from the list. Add-contact
 * results arrive in onActivityResult, which rebuilds the row described by position, number and
 * callType.
 */
package com.belvelor.pelnora;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.pelnora.util.PhoneUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class CallLogFragment extends android.support.v4.app.Fragment {

    ListView listView;
    /**
     * Static, so it outlives any one fragment. LoadCallLogTask replaces it with a new list, and
     * the item click listener reads numbers from it.
     */
    static ArrayList callLogs = new ArrayList();

    Typeface typeface;
    CallLogAdapter adapter;
    /**
     * Together with callType and number, describes the row whose add button was last tapped; set
     * by AddContactListener and consumed in onActivityResult.
     */
    int position;
    String callType, number;
    /**
     * The item click listener sets this to 1 when it starts a call, so onResume() merges the newest call
     * in once and then clears it.
     */
    int reloadPending = 0;

    private ProgressBar progressBar;

    /**
     * Puts the most recent call at the top of the list, replacing the first
     * entry when it belongs to the same number.
     */
    private void loadCallLog() {
        Calendar cal = Calendar.getInstance();
        Uri callLogUri = CallLog.Calls.CONTENT_URI;
        // Newest first, so moveToFirst lands on the most recent call.
        Cursor managedCursor = getActivity().managedQuery(callLogUri, null, null, null,
                CallLog.Calls.DATE + " DESC");

        int numberIndex = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
        int typeIndex = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
        int dateIndex = managedCursor.getColumnIndex(CallLog.Calls.DATE);
        int durationIndex = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
        int nameIndex = managedCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);

        // An empty call log leaves the list untouched.
        if (!managedCursor.moveToFirst()) {
            return;
        }
        {
            String phNumber = managedCursor.getString(numberIndex);
            String callName = managedCursor.getString(nameIndex);

            String callType = managedCursor.getString(typeIndex);
            String callDate = managedCursor.getString(dateIndex);
            Date callDayTime = new Date(Long.valueOf(callDate));
            String callDuration = managedCursor.getString(durationIndex);
            String direction = null;
            // Codes other than outgoing or incoming, including missed, map to MISSED.
            int typeCode = Integer.parseInt(callType);
            switch (typeCode) {
                case CallLog.Calls.OUTGOING_TYPE:
                    direction = "OUTGOING";
                    break;
                case CallLog.Calls.INCOMING_TYPE:
                    direction = "INCOMING";
                    break;
                case CallLog.Calls.MISSED_TYPE:
                    direction = "MISSED";
                    break;
                default:
                    direction = "MISSED";
                    break;
            }

            // Example: the head entry is number A and the newest call is again A, so the head is
            // replaced with a fresh name lookup and direction. Otherwise the call is prepended and
            // the list grows by one.
            if (!callLogs.isEmpty()
                    && ((CallLogEntry) callLogs.get(0)).number.equals(phNumber)) {
                callLogs.remove(0);

                callLogs.add(0, new CallLogEntry(this, PhoneUtils
                        .getContactName(getActivity(), phNumber, "fromLog"), phNumber,
                        direction));
                adapter = new CallLogAdapter(this, callLogs);
                listView.setAdapter(adapter);

            } else {
                callLogs.add(0, new CallLogEntry(this, PhoneUtils
                        .getContactName(getActivity(), phNumber, "fromLog"), phNumber,
                        direction));
                adapter = new CallLogAdapter(this, callLogs);
                listView.setAdapter(adapter);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflator.inflate(R.layout.fragment_calllog,
                container, false);
        listView = (ListView) view.findViewById(R.id.lvCallLog);
        progressBar = (ProgressBar) view.findViewById(R.id.pbCallLoad);
        progressBar.setVisibility(View.GONE);
        typeface = Typeface.createFromAsset(getActivity().getAssets(),
                "pelnora-Regular.ttf");

        // The task fills callLogs off the main thread and binds the adapter itself when done.
        new LoadCallLogTask(this).execute(new String[]{""});
        listView.setOnItemClickListener(new CallLogItemClickListener(this));
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any request and result code, including a cancelled insert. The row is rebuilt
        // so that a newly saved contact name replaces the bare number.
        callLogs.remove(position);

        callLogs.add(position, new CallLogEntry(this, PhoneUtils
                .getContactName(getActivity(), number, "fromLog"), number, callType));
        adapter = new CallLogAdapter(this, callLogs);
        listView.setAdapter(adapter);
        // Scrolls back to the edited row after the new adapter is set.
        listView.setSelection(position);
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment turns visible, the newest call is merged in, so calls made
        // elsewhere reach the top.
        if (isVisibleToUser) {
            loadCallLog();

        }
    }

    @Override
    public void onResume() {
        if (reloadPending == 1) {

            // Cleared before loading so the merge runs once per call started from the list.
            reloadPending = 0;

            loadCallLog();
        }

        super.onResume();
    }
}
