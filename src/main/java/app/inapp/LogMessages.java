package app.inapp;

/**
 * Log messages of the SDK, as format strings for Logger.log.
 */
public final class LogMessages {
    /**
     * Messages logged without arguments are printed verbatim; only those given arguments go
     * through String.format.
     */
    public static final String initializeGeofence = "Location received, fetching geofences.";
    public static final String noActiveServiceProvider = "Neither Google nor Huawei services are available; geofencing is off.";
    /**
     * The payload goes first and the timestamp second; the arguments must follow that order.
     */
    public static final String sessionStopRequestEncrypted = "Session stop payload encrypted: %s (ts %s)";
    public static final String isNameValidEmpty = "Event or attribute name is empty.";
    public static final String isNameValid = "Invalid name \"%s\": use lower-case letters, digits and underscores, starting with a letter.";
    /**
     * The provider goes first and the token second.
     */
    public static final String getPushToken = "Push token received from %s: %s";
    public static final String pushReceived = "Push received: %s";
    public static final String testInAppReceived = "Test in-app received.";
    public static final String assurance = "Push assurance sent: %s";
    public static final String sdkNotInitialized = "SDK is not initialized; event %s is dropped.";
}
