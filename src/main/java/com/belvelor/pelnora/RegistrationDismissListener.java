package com.belvelor.pelnora;

import android.content.DialogInterface;

/**
 * Custom click listener that dismisses the currently showing dialog.
 */
final class RegistrationDismissListener implements DialogInterface.OnClickListener {
    RegistrationDismissListener(RegistrationActivity registrationActivity) {
    }

    /**
     * The activity argument is ignored.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
