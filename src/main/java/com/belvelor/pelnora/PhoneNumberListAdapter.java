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
  
  PhoneNumberListAdapter(ContactsFragment paramContactsFragment, Context paramContext)
  {
    this.owner = paramContactsFragment;
    this.context = paramContext;
  }
  
  public final int getCount()
  {
    return this.owner.phoneNumbers.size();
  }
  
  public final Object getItem(int paramInt)
  {
    return this.owner.phoneNumbers.get(paramInt);
  }
  
  public final long getItemId(int paramInt)
  {
    return 0L;
  }
  
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    paramView = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(2130903115, paramViewGroup, false);
    TextView localTextView1 = (TextView)paramView.findViewById(2131427557);
    TextView localTextView2 = (TextView)paramView.findViewById(2131427556);
    localTextView1.setTypeface(this.owner.typeface);
    localTextView2.setTypeface(this.owner.typeface);
    // Key goes in the first text view and value in the second; the value is also the number
    // PhoneNumberClickListener dials for the same position.
    localTextView1.setText(((StringPair)this.owner.phoneNumbers.get(paramInt)).getKey());
    localTextView2.setText(((StringPair)this.owner.phoneNumbers.get(paramInt)).getValue());
    return paramView;
  }
}
