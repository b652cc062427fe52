// Stand-in for com.useinsider.insider.IntegrationWizard (Insider SDK, not served by any registry):
// the value-type labels the SDK's debug trail attaches to attributes, and the access token of a
// connected integration-wizard session.
package com.useinsider.insider;

public class IntegrationWizard {
    public static final String TYPE_STRING = "string";
    public static final String TYPE_BOOLEAN = "boolean";
    public static final String TYPE_NUMBER = "number";
    public static final String TYPE_ARRAY = "array";
    public static final String TYPE_DATE = "date";

    /**
     * Set while a wizard session is connected; requests of type WIZARD send it as bearer token.
     */
    public static volatile String accessToken;

    public static String getAccessToken() {
        return accessToken;
    }
}
