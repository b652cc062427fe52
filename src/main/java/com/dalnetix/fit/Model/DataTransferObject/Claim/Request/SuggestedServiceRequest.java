/*
 * Immutable PolicyId string with numeric Latitude and Longitude; same shape as
 * SuggestedServiceByAsuCodeRequest but keyed by PolicyId instead of AsuCode.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

public class SuggestedServiceRequest {

    public final String PolicyId;
    public final double Latitude;
    public final double Longitude;

    public SuggestedServiceRequest(String policyId, double latitude, double longitude) {
        PolicyId = policyId;
        Latitude = latitude;
        Longitude = longitude;
    }
}
