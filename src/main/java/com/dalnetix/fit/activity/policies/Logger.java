package com.dalnetix.fit.activity.policies;

import android.util.Log;

/**
 * Diagnostic log for the policy and welcome screens: they write a line here when a service answer
 * comes back empty or fails without exception info, so the case shows up in the device log.
 */
public final class Logger {

    private static final String TAG = "Fit";

    private Logger() {
    }

    /**
     * Writes one warning line to the device log.
     *
     * @param message what happened, naming the screen and the service call
     */
    public static void log(String message) {
        // A null message is written as "null", so every call writes a line.
        Log.w(TAG, message == null ? "null" : message);
    }
}
