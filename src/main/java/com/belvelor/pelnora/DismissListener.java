/*
 * Button listener for KeypadFragment's message dialogs: a press dismisses the dialog, and the
 * fragment argument is not stored.
 */
package com.belvelor.pelnora;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	DismissListener(KeypadFragment dialerFragment) {
	}

	@Override
	public final void onClick(final DialogInterface dialog,
			final int which) {
		dialog.dismiss();
	}

}
