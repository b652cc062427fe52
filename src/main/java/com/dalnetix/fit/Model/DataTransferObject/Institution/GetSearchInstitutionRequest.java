package com.dalnetix.fit.Model.DataTransferObject.Institution;

/**
 * Immutable search request. Every field is final.
 */
public class GetSearchInstitutionRequest {

    public final String customerId;
    public final String institutionName;
    /**
     * Coordinates here are ints, whereas GetInstitutionListRequest uses doubles. Values passed in
     * must already be ints.
     */
    public final int latitude;
    public final int longitude;
    public final int radius;
    public final int policyType;

    public GetSearchInstitutionRequest(String customerId,
                                       String institutionName,
                                       int latitude,
                                       int longitude,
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
