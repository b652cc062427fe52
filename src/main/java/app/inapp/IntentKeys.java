package app.inapp;

/**
 * Extra names used on the intents of interactive notifications.
 */
public final class IntentKeys {
    /**
     * JSON string with the custom data of the tapped carousel, slider or discovery item.
     */
    public static final String customDataKey = "insider_custom_data";
}
