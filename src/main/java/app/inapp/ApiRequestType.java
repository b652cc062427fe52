/*
 * Kinds of API request tagged on Utils.sendRequest calls; geofence fetching uses GEOFENCE_GET.
 */
package app.inapp;

public enum ApiRequestType {
    START,
    STOP,
    GDPR_GET,
    GDPR_SET,
    GEOFENCE_GET,
    GEOFENCE_NOTIFY,
    TEST_DEVICE,
    PROOF,
    RECOMMENDATION,
    MESSAGE_CENTER,
    EXCEPTION,
    ASSURANCE,
    IDENTITY,
    WIZARD,
    SEARCH_API,
    ANALYTICS
}
