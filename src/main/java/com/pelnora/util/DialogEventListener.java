/*
 * Click handler for an error dialog's button: it always dismisses the dialog, and only when built
 * with event 1 does it also finish the context, which must then be an Activity or the cast fails.
 */
package com.pelnora.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * OK button of PhoneUtils.showErrorDialog: dismisses, and for event 1 also finishes the activity.
 */
final class DialogEventListener implements DialogInterface.OnClickListener
{
	private int event;
	private Context context;

	DialogEventListener ( int event, Context context )
	{
		this.event = event;
		this.context = context;
	}

	@Override
	public final void onClick ( DialogInterface dialog, int which )
	{
		dialog.dismiss ( );
		if ( event == 1 )
			( ( Activity ) context ).finish ( );
	}
}
