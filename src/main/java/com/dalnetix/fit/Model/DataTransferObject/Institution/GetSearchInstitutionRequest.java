/*
 * Immutable criteria for searching institutions by name around a point: customer, name, latitude
 * and longitude, radius and policy type, all final and set once by the constructor.
 */
package com.dalnetix.fit.Model.DataTransferObject.Institution;

public class GetSearchInstitutionRequest {

    public final String customerId;
    public final String institutionName;
    /**
     * Coordinates are doubles, as in GetInstitutionListRequest.
     */
    public final double latitude;
    public final double longitude;
    public final int radius;
    public final int policyType;

    /**
     * latitude and longitude are adjacent doubles, and radius and policyType are adjacent ints, so
     * swapping either pair compiles unnoticed.
     */
    public GetSearchInstitutionRequest(String customerId,
                                       String institutionName,
                                       double latitude,
                                       double longitude,
                                       int radius,
                                       int policyType) {

        this.customerId = customerId;
        this.institutionName = institutionName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.policyType = policyType;

    }

}
