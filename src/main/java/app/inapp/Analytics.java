package app.inapp;

import java.util.Arrays;

/**
 * Debug trail of SDK actions: track for calls made through the public API, log for internal
 * steps. Both go to Logger, so values such as e-mail addresses reach the log only in debug mode.
 */
public class Analytics {

    public static void track(AnalyticsEvent event, int level, Object... args) {
        // The text is passed as an argument to "%s", so a '%' inside a value is never read as a
        // format code.
        Logger.log("%s", level, format(event, args));
    }

    public static void log(AnalyticsEvent event, int level, Object... args) {
        Logger.log("%s", level, format(event, args));
    }

    public static String format(AnalyticsEvent event, Object... args) {
        // Example: "Push opt-in set" with the argument true gives "Push opt-in set: [true]".
        return (args == null || args.length == 0) ? event.message : event.message + ": " + Arrays.deepToString(args);
    }
}
