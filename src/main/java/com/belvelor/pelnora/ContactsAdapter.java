/*
 * Binds contact cursor rows to list items and supplies section letters for fast scrolling. newView
 * inflates a row and caches its three text views in a ViewHolder tag. bindView fills in the name
 * and its first letter, then attaches a click listener that remembers the row position. An
 * AlphabetIndexer over the name column maps sections to positions, and swapCursor keeps it on the
 * same cursor as the adapter. Count and section lookups return 0 while getCursor() is null.
 */
package com.belvelor.pelnora;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.Locale;

final class ContactsAdapter
  extends android.support.v4.widget.CursorAdapter
  implements SectionIndexer
{
  private LayoutInflater inflater;
  private AlphabetIndexer alphabetIndexer;
  /**
   * Package-visible so ContactClickListener can reach the fragment; it also supplies the typeface,
   * sort column and search query read here.
   */
  ContactsFragment owner;
  
  public ContactsAdapter(ContactsFragment fragment, Context context, Cursor cursor)
  {
    super(context, cursor);
    this.owner = fragment;
    this.inflater = LayoutInflater.from(context);
    // The indexer reads the names (column 2) of this cursor; swapCursor() hands it each new one.
    this.alphabetIndexer = new AlphabetIndexer(cursor, 2, " ABCDEFGHIJKLMNOPQRSTUVWXYZ");
  }
  
  public final View newView(Context context, Cursor cursor, ViewGroup parent)
  {
    View view = this.inflater.inflate(2130903084, parent, false);
    ViewHolder holder = new ViewHolder(this, (byte)0);
    holder.letterView = ((TextView)view.findViewById(2131427510));
    holder.nameView = ((TextView)view.findViewById(2131427511));
    holder.extraView = ((TextView)view.findViewById(2131427512));
    holder.letterView.setTypeface(this.owner.typeface);
    holder.nameView.setTypeface(this.owner.typeface);
    holder.extraView.setTypeface(this.owner.typeface);
    // The third view keeps its layout space but is not drawn (INVISIBLE, not GONE).
    holder.extraView.setVisibility(View.INVISIBLE);
    view.setTag(holder);
    return view;
  }
  
  public final void bindView(View view, Context context, Cursor cursor)
  {
    ViewHolder holder = (ViewHolder)view.getTag();
    cursor.getString(3);
    String name = cursor.getString(2);
    cursor.getString(cursor.getColumnIndex(this.owner.sortColumn));
    String query;
    if (!TextUtils.isEmpty(this.owner.searchQuery))
    {
      query = this.owner.searchQuery.toLowerCase(Locale.getDefault());
      name.toLowerCase(Locale.getDefault()).indexOf(query);
    }
    // A SearchResult is added on every bind, so searchResults grows each time a row is bound
    // again while scrolling.
    ContactsFragment.searchResults.add(new SearchResult(this.owner, name, ""));
    holder.nameView.setText(name);
    // Requires a non-empty name, since substring(0, 1) throws on an empty string; "Amal" shows
    // "A".
    holder.letterView.setText(name.substring(0, 1));
    // The listener stores the cursor and this row's position, not the values, so the contact is
    // read at click time.
    view.setOnClickListener(new ContactClickListener(this, cursor, cursor.getPosition(), context));
  }
  
  public final Cursor swapCursor(Cursor newCursor)
  {
    // Points the indexer at the new cursor as well, so section lookups match the rows being shown.
    this.alphabetIndexer.setCursor(newCursor);
    return super.swapCursor(newCursor);
  }
  
  public final int getCount()
  {
    // With no cursor, reports zero rows instead of delegating to the superclass.
    if (getCursor() == null) {
      return 0;
    }
    return super.getCount();
  }
  
  public final int getPositionForSection(int section)
  {
    if (getCursor() == null) {
      return 0;
    }
    return this.alphabetIndexer.getPositionForSection(section);
  }
  
  public final int getSectionForPosition(int position)
  {
    if (getCursor() == null) {
      return 0;
    }
    return this.alphabetIndexer.getSectionForPosition(position);
  }
  
  public final Object[] getSections()
  {
    return this.alphabetIndexer.getSections();
  }
}
