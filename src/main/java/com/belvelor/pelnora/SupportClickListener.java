/*
 * Asks SupportActivity to send the support email when the button is clicked.
 */
package com.belvelor.pelnora;

import android.view.View;

/**
 * Click listener for email button.
 */
final class SupportClickListener implements View.OnClickListener {
    private SupportActivity activity;

    SupportClickListener(SupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.sendEmail();
    }
}
