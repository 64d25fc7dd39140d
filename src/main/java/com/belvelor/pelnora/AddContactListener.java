/*
 * Handles a tap on a call log row's add button by recording the row's position, number and call
 * type on the fragment, then opening the platform screen for inserting a contact with that number
 * prefilled. The fragment's onActivityResult reads those three fields back to rebuild that row, so
 * they are set before the activity starts.
 */
package com.belvelor.pelnora;

import android.content.Intent;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

/**
 * Add contact listener for the rows of {@link CallLogAdapter}.
 */
final class AddContactListener implements View.OnClickListener {
    private CallLogAdapter adapter;
    private final int position;
    private final TextView numberView;

    AddContactListener(CallLogAdapter adapter, int position, TextView numberView) {
        this.adapter = adapter;
        this.position = position;
        this.numberView = numberView;
    }

    @Override
    public final void onClick(View view) {
        adapter.fragment.position = position;
        adapter.fragment.number = numberView.getText().toString();
        // The call type comes from the adapter's list, not the view, so the row keeps its
        // direction letter once it is rebuilt.
        adapter.fragment.callType = ((CallLogEntry) adapter.items.get(position)).callType;
        @SuppressWarnings("deprecation")
        final Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        intent.putExtra(Contacts.Intents.Insert.PHONE, numberView.getText()
                .toString());
        adapter.fragment.startActivityForResult(intent, 1);

    }

}
