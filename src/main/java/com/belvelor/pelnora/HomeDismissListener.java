package com.belvelor.pelnora;

import android.content.DialogInterface;

/**
 * Click listener which simply dismisses the dialog.
 */
final class HomeDismissListener implements DialogInterface.OnClickListener {
    /**
     * The activity argument is ignored; no state is held.
     */
    HomeDismissListener(HomeActivity activity) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
