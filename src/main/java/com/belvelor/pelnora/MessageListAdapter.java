/*
 * Lists inbox messages, each row showing the text and the stored time formatted as a date with
 * time. The list passed in is kept by reference and read on every getCount and getView call, so
 * changes to it are seen on the next of those calls.
 */
package com.belvelor.pelnora;

import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnora.models.InboxMessage;

import java.util.List;

/**
 * Rows of the inbox: each message with its time.
 */
final class MessageListAdapter extends BaseAdapter {
    private MessagesActivity activity;
    private List messages;

    MessageListAdapter(MessagesActivity activity, List messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public final int getCount() {
        return messages.size();
    }

    @Override
    public final Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        View view = activity.getLayoutInflater().inflate(R.layout.row_message, parent, false);
        TextView messageText = (TextView) view.findViewById(R.id.message_text);
        TextView timeText = (TextView) view.findViewById(R.id.message_time);
        messageText.setTypeface(activity.typeface);
        timeText.setTypeface(activity.typeface);
        // Elements must be InboxMessage; any other type fails the cast.
        InboxMessage message = (InboxMessage) messages.get(position);
        messageText.setText(message.getMessage());
        // getTime() holds the time the message was stored, in epoch milliseconds.
        timeText.setText(DateUtils.formatDateTime(activity, Long.parseLong(message.getTime()),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        return view;
    }
}
