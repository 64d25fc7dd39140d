/*
 * Closes the dialog whose button was clicked; the constructor takes the activity but keeps no
 * reference to it.
 */
package com.belvelor.pelnora;

import android.content.DialogInterface;

final class NetworkErrorDismissListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

    NetworkErrorDismissListener(CallRateActivity callRateActivity) {
        super();
    }
}
