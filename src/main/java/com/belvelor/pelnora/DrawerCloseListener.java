package com.belvelor.pelnora;

import android.view.View;

/**
 * Listener for the Close button click from the number keypad drawer in {@link CallActivity}.
 */
final class DrawerCloseListener implements View.OnClickListener {
    private CallActivity activity;

    DrawerCloseListener(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Animates the keypad drawer closed; DrawerOpenListener opens it again.
        activity.keypadDrawer.animateClose();
    }
}
