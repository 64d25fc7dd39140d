/*
 * Handles a tap on one contact row. It reads that row's contact id and display name from the
 * adapter's cursor and passes them, with the context, to the owning fragment's showPhoneNumbers.
 */
package com.belvelor.pelnora;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;

final class ContactClickListener
  implements View.OnClickListener
{
  private ContactsAdapter adapter;
  private final Cursor cursor;
  private final int position;
  private final Context context;
  
  ContactClickListener(ContactsAdapter adapter, Cursor cursor, int position, Context context)
  {
    this.adapter = adapter;
    this.cursor = cursor;
    this.position = position;
    this.context = context;
  }
  
  public final void onClick(View view)
  {
    // The cursor is shared by every row and moves as other rows bind, so it is put back on the
    // saved row before any column is read.
    this.cursor.moveToPosition(this.position);
    long id = this.cursor.getLong(0);
    String lookupKey = this.cursor.getString(1);
    ContactsContract.Contacts.getLookupUri(id, lookupKey);
    String contactId = this.cursor.getString(this.cursor.getColumnIndex("_id"));
    String contactName = this.cursor.getString(this.cursor.getColumnIndex("display_name"));
    this.adapter.owner.showPhoneNumbers(contactId, contactName, this.context);
  }
}
