package com.belvelor.pelnora;

import android.content.Intent;
import android.view.View;

/**
 * Listener for the FAQ button click event from {@link SupportActivity}.
 */
final class FaqButtonListener implements View.OnClickListener {
    private SupportActivity activity;

    /**
     * Each click starts FAQActivity from the given activity; the activity itself is not finished
     * here.
     */
    FaqButtonListener(SupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Open FAQ
        final Intent faqIntent = new Intent(activity,
                FAQActivity.class);
        activity.startActivity(faqIntent);
    }
}
