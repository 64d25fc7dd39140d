package com.belvelor.pelnora;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.rcs.login.LoginApi;

/**
 * Initiate re-registration process, wait for logout status change and
 * proceed forward.
 */
final class ReRegisterClickListener implements DialogInterface.OnClickListener {
    private HomeActivity activity;

    ReRegisterClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * The progress dialog cannot be cancelled, so the user waits for the status broadcast.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.setMessage("Re-registering");
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        activity.progressDialog.setProgress(0);
        activity.progressDialog.show();
        // The re-register flag is set before logout so it is already in place when the status
        // change arrives.
        activity.reRegisterPending = 1;
        // The receiver is registered before logout so the resulting status broadcast cannot be
        // missed.
        LocalBroadcastManager.getInstance(activity).registerReceiver(activity.statusReceiver, new IntentFilter("com.huawei.rcs.login.STATUS_CHANGED"));
        LoginApi.logout();
    }
}
