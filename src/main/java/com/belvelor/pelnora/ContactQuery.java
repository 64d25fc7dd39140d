/*
 * Holds the contacts provider URIs, one for listing and one for filtering, and the column list
 * used for contact queries.
 */
package com.belvelor.pelnora;

import android.net.Uri;
import android.provider.ContactsContract;

public abstract interface ContactQuery
{
  public static final Uri contentUri = ContactsContract.Contacts.CONTENT_URI;
  public static final Uri filterUri = ContactsContract.Contacts.CONTENT_FILTER_URI;
  public static final String[] projection = { "_id", "lookup", "display_name", "_id", "has_phone_number", "display_name" };
}
