/*
 * Click listener that dismisses the dialog it was built with; the fragment argument is not kept.
 */
package com.belvelor.pelnora;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener
  implements View.OnClickListener
{
  private final Dialog dialog;
  
  DismissDialogListener(ContactsFragment fragment, Dialog dialog)
  {
    this.dialog = dialog;
  }
  
  public final void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
