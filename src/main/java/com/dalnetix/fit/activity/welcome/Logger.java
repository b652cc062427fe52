package com.dalnetix.fit.activity.welcome;

import android.util.Log;

/**
 * Diagnostic log for the welcome screens: they write a line here when the session service answers
 * with no body or fails without exception info, so the case shows up in the device log.
 */
public final class Logger {

    private static final String TAG = "Welcome";

    private Logger() {
    }

    /**
     * Writes one warning line to the device log.
     *
     * @param message what happened, naming the screen and the service call
     */
    public static void log(String message) {
        Log.w(TAG, message == null ? "null" : message);
    }
}
