/*
 * Tapping a call log row redials its number, but only after three checks in order. The SIM must
 * pass checkSimState, an account must exist with a non-empty network operator, and airplane mode
 * must be off. Each failed check shows its own error dialog instead of calling.
 */
package com.belvelor.pelnora;

import android.view.View;
import android.widget.AdapterView;

import com.pelnora.util.PhoneUtils;

/**
 * Listener for call log item click in {@link CallLogFragment}.
 */
final class CallLogItemClickListener implements AdapterView.OnItemClickListener {
    private CallLogFragment fragment;

    CallLogItemClickListener(CallLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PhoneUtils.checkSimState(fragment.getActivity())) {

            // Account and operator failures share the same mobile network message.
            if (PhoneUtils.hasAccount(fragment.getActivity())
                    && PhoneUtils.getNetworkOperator(fragment.getActivity()).length() != 0) {
                if (!PhoneUtils.isAirplaneModeOn(fragment.getActivity())) {
                    // Set before the call starts so the fragment's next onResume merges the new
                    // call into the list.
                    fragment.reloadPending = 1;
                    // The number is read from the shared static list by row position, so that list
                    // must be the one the adapter shows.
                    HomeActivity.startOutgoingCall(fragment.getActivity(), ((CallLogEntry) CallLogFragment.callLogs
                            .get(position)).number);
                } else {
                    PhoneUtils
                            .showErrorDialog(
                                    fragment.getActivity(),
                                    "\u201cPlease ensure your device is  connected to a mobile network",
                                    0);
                }
            } else {
                PhoneUtils
                        .showErrorDialog(fragment.getActivity(),
                                "Please ensure your device is  connected to a mobile network",
                                0);
            }
        } else {
            PhoneUtils
                    .showErrorDialog(fragment.getActivity(),
                            "Please insert valid ExampleTel sim card to use this service", 0);
        }
    }
}
