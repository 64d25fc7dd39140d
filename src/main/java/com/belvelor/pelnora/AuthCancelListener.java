/*
 * Dialog button handler that finishes the authentication activity and then dismisses the clicked
 * dialog, whichever button index arrives.
 */
package com.belvelor.pelnora;

import android.content.DialogInterface;

/**
 * Dialog click listener that closes {@link AuthenticationActivity}.
 */
final class AuthCancelListener implements DialogInterface.OnClickListener {
    private AuthenticationActivity activity;

    AuthCancelListener(AuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
        dialog.dismiss();
    }
}
