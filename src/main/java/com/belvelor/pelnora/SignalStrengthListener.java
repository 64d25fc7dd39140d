/*
 * Copies each new GSM signal strength into HomeActivity's static field.
 */
package com.belvelor.pelnora;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

/**
 * Simple listener to update network signal strength.
 */
final class SignalStrengthListener extends PhoneStateListener {
    private SignalStrengthListener(HomeActivity activity) {
    }

    /**
     * The marker argument is ignored and only selects this package-visible path to the private
     * constructor.
     */
    SignalStrengthListener(HomeActivity activity, byte marker) {
        this(activity);
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        // getGsmSignalStrength gives 0..31, or 99 when the value is unknown.
        HomeActivity.signalStrength = signalStrength.getGsmSignalStrength();
        super.onSignalStrengthsChanged(signalStrength);
    }
}
