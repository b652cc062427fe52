/*
 * Immutable request body carrying customerId, policyId, plateNo, gsm and a latitude/longitude pair
 * for a towing call; the constructor sets every field once.
 */
package com.dalnetix.fit.Model.DataTransferObject;

public class EtowingRequest {
    public final String customerId;
    public final String policyId;
    public final String plateNo;
    public final String gsm;
    /**
     * Boxed Double, so a position can be passed as null.
     */
    public final Double latitude;
    public final Double longitude;

    public EtowingRequest(String customerId, String policyId, String plateNo, String gsm, Double latitude, Double longitude) {
        this.customerId = customerId;
        this.policyId = policyId;
        this.plateNo = plateNo;
        this.gsm = gsm;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
