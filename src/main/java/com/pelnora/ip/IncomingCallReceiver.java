package com.pelnora.ip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.call.CallSession;
import com.pelnora.util.PhoneUtils;
import com.belvelor.pelnora.IncomingCallActivity;

/**
 * Opens IncomingCallActivity for invitations whose type is not 2, but only with a valid SIM and a
 * registered account.
 */
final class IncomingCallReceiver extends BroadcastReceiver {

  IncomingCallReceiver(PelnoraApp app) {
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // A missing call_session extra gives null, and getType then throws.
    CallSession session = (CallSession) intent.getSerializableExtra("call_session");
    final int type = session.getType();
    
    if(type != 2)
 {
if (PhoneUtils.checkSimState(context) && PhoneUtils.hasAccount(context)) {
    Intent  callIntent =new Intent(context, IncomingCallActivity.class);
    callIntent.putExtra("session_id", session.getSessionId());
    /*We need to make flag new task to intent */
    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(callIntent);
  }
 }
  }
}
