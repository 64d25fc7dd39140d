/*
 * Builds the call log list off the main thread. The background step reads the device call log
 * newest first and maps each row's type to a direction string. It collapses runs of the same
 * number and stops once the list passes 25 entries. onPostExecute then sets HomeActivity's loaded
 * flag and binds a new adapter on the fragment.
 */
package com.belvelor.pelnora;

import android.os.AsyncTask;
import android.provider.CallLog;
import android.util.Log;
import android.database.Cursor;
import android.net.Uri;

import com.pelnora.util.PhoneUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Asynchronous task to load the call logs from the Call manager and refresh the ListView.
 */
final class LoadCallLogTask extends
        AsyncTask<Object, Object, Object> {

    private CallLogFragment fragment;

    LoadCallLogTask(CallLogFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object... params) {
        loadCalls();
        return null;
    }

    /**
     * Always returns null; the result exists only in CallLogFragment.callLogs.
     */
    private String loadCalls() {
        try {
            // A new shared static list is filled on the background thread, so the adapter of an
            // earlier load keeps its own list. It is handed to an adapter only in onPostExecute.
            CallLogFragment.callLogs = new ArrayList();
            final Calendar cal = Calendar.getInstance();
            final Uri callLogUri = CallLog.Calls.CONTENT_URI;
            // DATE DESC puts the newest call first, which both the run collapsing and the size
            // limit rely on.
            @SuppressWarnings("deprecation")
            final Cursor managedCursor = fragment.getActivity().managedQuery(callLogUri, null, null,
                    null, CallLog.Calls.DATE + " DESC");

            final int numberIndex = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
            final int typeIndex = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
            final int dateIndex = managedCursor.getColumnIndex(CallLog.Calls.DATE);
            final int durationIndex = managedCursor
                    .getColumnIndex(CallLog.Calls.DURATION);
            final int nameIndex = managedCursor
                    .getColumnIndex(CallLog.Calls.CACHED_NAME);

            // A fresh cursor sits before the first row, so moveToNext visits every row; an empty
            // log leaves the list empty.
            while (managedCursor.moveToNext()) {
                final String phNumber = managedCursor.getString(numberIndex);
                final String callName = managedCursor.getString(nameIndex);

                final String callType = managedCursor.getString(typeIndex);
                final String callDate = managedCursor.getString(dateIndex);
                @SuppressWarnings("unused")
                final Date callDayTime = new Date(Long.valueOf(callDate));
                @SuppressWarnings("unused")
                final String callDuration = managedCursor.getString(durationIndex);
                String direction = null;
                // A non-numeric type throws and ends the loop through the catch below, keeping
                // rows already added.
                final int typeCode = Integer.parseInt(callType);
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

                // Consecutive calls with the same number are shown once
                if (CallLogFragment.callLogs.size() != 0) {
                    // Only the last added entry is compared, so calls A, A, B, A yield A, B, A.
                    if (!((CallLogEntry) CallLogFragment.callLogs.get(CallLogFragment.callLogs
                            .size() - 1)).number.equals(phNumber)) {
                        CallLogFragment.callLogs.add(new CallLogEntry(fragment, PhoneUtils
                                .getContactName(fragment.getActivity(), phNumber, "fromLog"),
                                phNumber, direction));

                    }

                } else {
                    CallLogFragment.callLogs.add(new CallLogEntry(fragment, PhoneUtils
                            .getContactName(fragment.getActivity(), phNumber, "fromLog"),
                            phNumber, direction));

                }
                // The check follows the add, so the list stops at 26 entries.
                if (CallLogFragment.callLogs.size() > 25) {
                    break;
                }
            }
        } catch (Exception ex) {
            // Errors are only logged; onPostExecute still runs with a partial or empty list.
            Log.e("Error: ", "Loading the call log failed", ex);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Set to 1 once loading finishes, whether or not it succeeded.
        HomeActivity.callLogLoaded = 1;

        // Binds whichever list callLogs references at this moment, which is this task's list
        // unless another load replaced it.
        fragment.adapter = new CallLogAdapter(fragment, CallLogFragment.callLogs);

        fragment.listView.setAdapter(fragment.adapter);
    }
}
