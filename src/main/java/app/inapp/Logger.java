package app.inapp;

import android.util.Log;

/**
 * SDK log output. Warnings and errors are always written; lower levels only in debug mode.
 * Messages are the format strings held in LogMessages.
 */
public class Logger {
    public static final String TAG = "Insider";

    public static void log(String message, int level, Object... args) {
        try {
            // VERBOSE, DEBUG and INFO lie below WARN and are dropped unless debug mode is on.
            if (level < Log.WARN && !Fonts.isDebugMode) {
                return;
            }
            // When the arguments do not match the format, String.format throws and the line is
            // dropped.
            String text = (args == null || args.length == 0) ? message : String.format(message, args);
            Log.println(level, TAG, text);
        } catch (Exception ignored) {
            // a log line that cannot be formatted is dropped
        }
    }
}
