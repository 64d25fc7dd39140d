/*
 * Dialog button handler that dismisses the dialog first and then finishes the authentication
 * activity it was given, so pressing the button closes that screen.
 */
package com.belvelor.pelnora;

import android.content.DialogInterface;

final class DismissFinishListener implements DialogInterface.OnClickListener
{
    private AuthenticationActivity activity;

    DismissFinishListener(AuthenticationActivity authenticationActivity)
    {
        this.activity = authenticationActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        activity.finish();
    }
}
