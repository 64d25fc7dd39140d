/*
 * Fills a two-text row per phone number entry, key in one view and value in the other, both in the
 * owner's typeface.
 */
package com.belvelor.pelnora;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnora.models.StringPair;

/**
 * Shows the owner's phoneNumbers as key/value rows. The list is read from the fragment on every
 * call, so the adapter holds no copy of it.
 */
final class PhoneNumberListAdapter
  extends BaseAdapter
{
  private ContactsFragment owner;
  private final Context context;
  
  PhoneNumberListAdapter(ContactsFragment fragment, Context context)
  {
    this.owner = fragment;
    this.context = context;
  }
  
  /**
   * The count follows the fragment's list size at the time of the call.
   */
  public final int getCount()
  {
    return this.owner.phoneNumbers.size();
  }
  
  public final Object getItem(int position)
  {
    // Elements must be StringPair; getView casts each one.
    return this.owner.phoneNumbers.get(position);
  }
  
  public final long getItemId(int position)
  {
    // Every row reports id 0.
    return 0L;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // The parameter is overwritten with a fresh inflate, so any recycled view passed in is
    // discarded and each call builds a new row.
    convertView = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2130903115, parent, false);
    TextView keyView = (TextView)convertView.findViewById(2131427557);
    TextView valueView = (TextView)convertView.findViewById(2131427556);
    keyView.setTypeface(this.owner.typeface);
    valueView.setTypeface(this.owner.typeface);
    // Key goes in the first text view and value in the second; the value is also the number
    // PhoneNumberClickListener dials for the same position.
    keyView.setText(((StringPair)this.owner.phoneNumbers.get(position)).getKey());
    valueView.setText(((StringPair)this.owner.phoneNumbers.get(position)).getValue());
    return convertView;
  }
}
