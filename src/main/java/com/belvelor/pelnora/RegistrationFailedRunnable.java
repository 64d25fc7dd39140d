/*
 * Runnable that hands the registration screen a fixed failure message through its static failure
 * handler when run.
 */
package com.belvelor.pelnora;

/**
 * Ends a registration that failed: resets the stored account and shows the failure.
 */
final class RegistrationFailedRunnable implements Runnable {
    private RegistrationActivity activity;

    RegistrationFailedRunnable(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        RegistrationActivity.onRegistrationFailed(activity, "Registration failed. Please try again.");
    }
}
