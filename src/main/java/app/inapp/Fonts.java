/*
 * Process-wide mutable static state: typefaces for in-app text plus feature flags, tokens and
 * identifiers that other classes read and write, such as GeofenceManager adding partnerName to
 * each location payload.
 */
package app.inapp;

import android.graphics.Typeface;

public class Fonts {

    public static Typeface boldFont;
    public static Typeface regularFont;
    public static Typeface lightFont;
    public static boolean isInAppEnabled = false;
    public static boolean isPushEnabled = false;
    public static boolean isGeofenceEnabled = false;
    public static boolean isLocationEnabled = false;
    public static boolean isSdkInitialized = false;
    public static boolean isDebugMode = false;
    /**
     * Strings start empty, while pushToken and targetClass start null until assigned.
     */
    public static String tokenPrefix = "";
    public static String pushToken;
    public static String platform = "native";
    public static boolean isReady = false;
    public static String appUserId = "";
    public static String partnerName = "";
    public static Class targetClass;

    /**
     * Typefaces for in-app texts and buttons; null uses the system font.
     */
    public static Typeface regular;
    public static Typeface bold;
    public static Typeface italic;
}
