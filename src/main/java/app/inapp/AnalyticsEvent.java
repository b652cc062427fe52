package app.inapp;

/**
 * SDK actions written to the debug log by Analytics, each with its message.
 */
public enum AnalyticsEvent {
    itemAddedToCart("Item added to cart"),
    buildGeofences("Geofence built"),
    addGeofencesToClient("Geofences registered"),
    exception("SDK exception"),
    setUserIdentifier("User identifiers set"),
    setPushOptIn("Push opt-in set"),
    setLocationOptIn("Location opt-in set"),
    setUserAttribute("User attribute set"),
    setCustomAttribute("Custom attribute set"),
    processTemplateStoreURL("Template store URL processed");

    /**
     * Analytics.format prints this first, then ": " and the arguments when there are any.
     */
    public final String message;

    AnalyticsEvent(String message) {
        this.message = message;
    }
}
