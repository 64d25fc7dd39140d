/*
 * Handles a tap on a contact's phone number by running device checks in a fixed order and either
 * starting an outgoing call or showing an error dialog. The fragment's number list is read at tap
 * time, so the listener always uses the current list.
 */
package com.belvelor.pelnora;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.pelnora.models.StringPair;
import com.pelnora.util.PhoneUtils;

/**
 * Dials the tapped row's value only when all checks pass. Each failed check shows an error dialog
 * instead.
 */
final class PhoneNumberClickListener
  implements AdapterView.OnItemClickListener
{
  private ContactsFragment owner;
  private final Context context;
  
  PhoneNumberClickListener(ContactsFragment fragment, Context context)
  {
    this.owner = fragment;
    this.context = context;
  }
  
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // Checks run SIM first, then account and operator, then airplane mode; the first that fails
    // picks the message.
    if (PhoneUtils.checkSimState(this.context))
    {
      // An empty operator name counts the same as a missing server address: both give the network
      // error.
      if ((PhoneUtils.hasAccount(this.context)) && (PhoneUtils.getNetworkOperator(this.context).length() != 0))
      {
        if (!PhoneUtils.isAirplaneModeOn(this.context)) {
          // The position indexes phoneNumbers directly, so the list view must have no header rows.
          HomeActivity.startOutgoingCall(this.context, ((StringPair)this.owner.phoneNumbers.get(position)).getValue());
        } else {
          // Airplane mode gives the same message as the network check below.
          PhoneUtils.showErrorDialog(this.context, "Please ensure your device is  connected to a mobile network", 0);
        }
      }
      else
      {
        PhoneUtils.showErrorDialog(this.context, "Please ensure your device is  connected to a mobile network", 0);
      }
    }
    else
    {
      PhoneUtils.showErrorDialog(this.context, "Please insert valid Vantel Oman sim card to use this service", 0);
    }
  }
}
