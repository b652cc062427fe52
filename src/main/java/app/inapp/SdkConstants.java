package app.inapp;

/**
 * Fixed SDK settings.
 */
public final class SdkConstants {
    /**
     * Where the analytics tracker sends its batches.
     */
    public static final String analyticsEndpoint = "https://analytics.insider.service.example/i";
}
