/*
 * Makes a stretch of support text an underlined link that starts the support email.
 */
package com.belvelor.pelnora;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Custom span for support link inside the text.
 */
final class SupportLinkSpan extends ClickableSpan {
    private SupportActivity activity;

    SupportLinkSpan(SupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.sendEmail();
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        // The parent draws the default link style first; the underline is then forced on.
        super.updateDrawState(paint);
        paint.setUnderlineText(true);
    }
}
