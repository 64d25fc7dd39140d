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
  
  ContactClickListener(ContactsAdapter paramContactsAdapter, Cursor paramCursor, int paramInt, Context paramContext)
  {
    this.adapter = paramContactsAdapter;
    this.cursor = paramCursor;
    this.position = paramInt;
    this.context = paramContext;
  }
  
  /**
   * Moves the shared cursor back to this row first, since scrolling may have moved it. _id and
   * display_name are then read by name, not by column order.
   */
  public final void onClick(View paramView)
  {
    this.cursor.moveToPosition(this.position);
    long l = this.cursor.getLong(0);
    String str = this.cursor.getString(1);
    ContactsContract.Contacts.getLookupUri(l, str);
    str = this.cursor.getString(this.cursor.getColumnIndex("_id"));
    String str2 = this.cursor.getString(this.cursor.getColumnIndex("display_name"));
    this.adapter.owner.showPhoneNumbers(str, str2, this.context);
  }
}
