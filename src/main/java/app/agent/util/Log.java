package app.agent.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicInteger;

import app.agent.Keys;

/**
 * The agent's logging and beacon text helpers.
 */
public final class Log {
    /** Longest URL written into a report. */
    public static final int MAX_URL_LENGTH = 250;

    /**
     * Starts at 0, so the first nextSequence() returns 1. Past Integer.MAX_VALUE the numbers wrap
     * to negative.
     */
    private static final AtomicInteger sequence = new AtomicInteger(0);

    private Log() {
    }

    public static void debug(String tag, String message) {
        // Debug output appears only while Keys.debug is set; warn and error always log.
        if (Keys.debug) {
            android.util.Log.d(tag, message);
        }
    }

    public static void warn(String tag, String message, Throwable throwable) {
        android.util.Log.w(tag, message, throwable);
    }

    public static void error(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }

    /** URL-encodes a beacon value (UTF-8); null stays null. */
    public static String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            // URLEncoder does form encoding and writes a space as "+". A literal "+" is already
            // "%2B" at this point, so the replace only affects spaces: "a b+c" becomes
            // "a%20b%2Bc".
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support. If this branch ran anyway, the
            // raw value would be returned unencoded.
            return value;
        }
    }

    /**
     * The URL as reports show it: without query and fragment (they may hold personal data), at
     * most MAX_URL_LENGTH characters.
     */
    public static String formatUrl(String url) {
        if (url == null) {
            return null;
        }
        int cut = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            cut = query;
        }
        int fragment = url.indexOf('#');
        // Whichever of '#' and '?' comes first ends the URL. For example, "a#b?c" is cut to "a".
        if (fragment >= 0 && fragment < cut) {
            cut = fragment;
        }
        // The cap applies after the cut. A 300-character URL without query or fragment comes back
        // as its first 250 characters.
        return url.substring(0, Math.min(cut, MAX_URL_LENGTH));
    }

    /** The next number of the process-wide event sequence, starting at 1. */
    public static int nextSequence() {
        return sequence.incrementAndGet();
    }
}
