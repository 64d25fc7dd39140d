/*
 * Opens FAQActivity from the support screen on click.
 */
package com.belvelor.pelnora;

import android.content.Intent;
import android.view.View;

/**
 * Click listener that opens the FAQ screen.
 */
final class SupportFaqClickListener implements View.OnClickListener {
    private SupportActivity activity;

    SupportFaqClickListener(SupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, FAQActivity.class);
        activity.startActivity(intent);
    }
}
