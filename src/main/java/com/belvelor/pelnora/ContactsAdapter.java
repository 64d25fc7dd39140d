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

/**
 * Cursor adapter for the contacts list. Its section lookups come from alphabetIndexer.
 */
final class ContactsAdapter
  extends android.support.v4.widget.CursorAdapter
  implements SectionIndexer
{
  private LayoutInflater inflater;
  private AlphabetIndexer alphabetIndexer;
  ContactsFragment owner;
  
  public ContactsAdapter(ContactsFragment paramContactsFragment, Context paramContext, Cursor paramCursor)
  {
    super(paramContext, paramCursor);
    this.owner = paramContactsFragment;
    this.inflater = LayoutInflater.from(paramContext);
    // The indexer reads the names (column 2) of this cursor; swapCursor() hands it each new one.
    this.alphabetIndexer = new AlphabetIndexer(paramCursor, 2, " ABCDEFGHIJKLMNOPQRSTUVWXYZ");
  }
  
  /**
   * Inflates a row once and keeps its three text views in a ViewHolder tag, so binding skips the
   * view lookups.
   */
  public final View newView(Context paramContext, Cursor paramCursor, ViewGroup paramViewGroup)
  {
    View localView = this.inflater.inflate(2130903084, paramViewGroup, false);
    ViewHolder localViewHolder = new ViewHolder(this, (byte)0);
    localViewHolder.letterView = ((TextView)localView.findViewById(2131427510));
    localViewHolder.nameView = ((TextView)localView.findViewById(2131427511));
    localViewHolder.extraView = ((TextView)localView.findViewById(2131427512));
    localViewHolder.letterView.setTypeface(this.owner.typeface);
    localViewHolder.nameView.setTypeface(this.owner.typeface);
    localViewHolder.extraView.setTypeface(this.owner.typeface);
    localViewHolder.extraView.setVisibility(4);
    localView.setTag(localViewHolder);
    return localView;
  }
  
  /**
   * Uses column 2 as the name. A null or empty name throws at substring(0, 1).
   */
  public final void bindView(View paramView, Context paramContext, Cursor paramCursor)
  {
    ViewHolder localViewHolder = (ViewHolder)paramView.getTag();
    paramCursor.getString(3);
    String str1 = paramCursor.getString(2);
    paramCursor.getString(paramCursor.getColumnIndex(this.owner.sortColumn));
    String str2;
    if (!TextUtils.isEmpty(this.owner.searchQuery))
    {
      str2 = this.owner.searchQuery.toLowerCase(Locale.getDefault());
      str1.toLowerCase(Locale.getDefault()).indexOf(str2);
    }
    // A SearchResult is added on every bind, so selectedNumbers grows each time a row is bound
    // again while scrolling.
    ContactsFragment.selectedNumbers.add(new SearchResult(this.owner, str1, ""));
    localViewHolder.nameView.setText(str1);
    localViewHolder.letterView.setText(str1.substring(0, 1));
    // The position is captured now because the shared cursor will have moved by click time.
    int i = paramCursor.getPosition();
    paramView.setOnClickListener(new ContactClickListener(this, paramCursor, i, paramContext));
  }
  
  /**
   * Every cursor change goes through here, so the sections always follow the same rows as the
   * adapter.
   */
  public final Cursor swapCursor(Cursor paramCursor)
  {
    this.alphabetIndexer.setCursor(paramCursor);
    return super.swapCursor(paramCursor);
  }
  
  /**
   * Without a cursor, this and the section lookups return 0, so the indexer is never asked before
   * data arrives.
   */
  public final int getCount()
  {
    if (getCursor() == null) {
      return 0;
    }
    return super.getCount();
  }
  
  public final int getPositionForSection(int paramInt)
  {
    if (getCursor() == null) {
      return 0;
    }
    return this.alphabetIndexer.getPositionForSection(paramInt);
  }
  
  public final int getSectionForPosition(int paramInt)
  {
    if (getCursor() == null) {
      return 0;
    }
    return this.alphabetIndexer.getSectionForPosition(paramInt);
  }
  
  public final Object[] getSections()
  {
    return this.alphabetIndexer.getSections();
  }
}
