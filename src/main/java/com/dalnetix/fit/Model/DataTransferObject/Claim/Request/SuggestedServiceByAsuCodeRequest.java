/*
 * Immutable AsuCode string with Latitude and Longitude as primitive doubles; unlike
 * GeoLocationField, these coordinates are numeric and cannot be null.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

public class SuggestedServiceByAsuCodeRequest {
    public final String AsuCode;
    public final double Latitude;
    public final double Longitude;

    public SuggestedServiceByAsuCodeRequest(String asuCode, double latitude, double longitude) {
        AsuCode = asuCode;
        Latitude = latitude;
        Longitude = longitude;
    }
}
