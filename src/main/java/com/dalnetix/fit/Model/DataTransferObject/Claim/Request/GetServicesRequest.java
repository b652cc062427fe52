/*
 * Immutable query of seven values: a policyId, city and town each given as a name plus an int
 * code, and coordinates as strings.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

public class GetServicesRequest {
    public final String policyId;
    public final String cityName;
    /**
     * Primitive int, so a code can never be null; an absent value still needs some number, such as
     * 0.
     */
    public final int cityCode;
    public final String townName;
    public final int townCode;
    /**
     * Coordinates stay strings here, whereas SuggestedServiceRequest carries them as doubles.
     */
    public final String latitude;
    public final String longitude;

    public GetServicesRequest(String policyId, String cityName, int cityCode, String townName, int townCode, String latitude, String longitude) {
        this.policyId = policyId;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.townName = townName;
        this.townCode = townCode;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
