/*
 * Sends a tap on the recharge screen's back control through the activity's normal back handling,
 * as if the back key were pressed.
 */
package com.belvelor.pelnora;

import android.view.View;

/**
 * Toolbar back control of the recharge screen.
 */
final class RechargeBackClickListener implements View.OnClickListener {
    private RechargeActivity activity;

    RechargeBackClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
