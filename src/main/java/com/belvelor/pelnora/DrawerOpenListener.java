package com.belvelor.pelnora;

import android.view.View;

/**
 * Listener for the Keypad button click from {@link CallActivity}.
 */
final class DrawerOpenListener implements View.OnClickListener {
    private CallActivity activity;

    DrawerOpenListener(CallActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        // Animates the keypad drawer open; DrawerCloseListener closes it again.
        activity.keypadDrawer.animateOpen();
    }
}
