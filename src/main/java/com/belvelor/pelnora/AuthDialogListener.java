/*
 * Dialog button handler whose action is fixed at construction: it either retries authentication or
 * closes the activity and opens registration.
 */
package com.belvelor.pelnora;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog click listener for {@link AuthenticationActivity}.
 */
final class AuthDialogListener implements DialogInterface.OnClickListener {
    private AuthenticationActivity activity;
    private final int action;

    // 0 authenticates again, any other value opens the registration screen
    AuthDialogListener(AuthenticationActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (action == 0) {
            // The dialog stays showing until authenticate() returns, and is dismissed after it.
            activity.authenticate();
        } else {
            dialog.dismiss();
            activity.finish();
            activity.startActivity(new Intent(activity, RegistrationActivity.class));
        }
        // Runs on both branches, so the retry path also closes the dialog.
        dialog.dismiss();
    }
}
