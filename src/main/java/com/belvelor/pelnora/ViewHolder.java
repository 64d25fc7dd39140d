/*
 * Holds a contact row's three text views in the row's tag, so bindView skips findViewById; the
 * byte constructor only forwards to the private one.
 */
package com.belvelor.pelnora;

import android.widget.TextView;

final class ViewHolder
{
  TextView letterView;
  TextView nameView;
  TextView extraView;
  
  private ViewHolder(ContactsAdapter adapter) {}
  
  ViewHolder(ContactsAdapter adapter, byte marker)
  {
    this(adapter);
  }
}
