/*
 * Immutable search criteria for listing institutions: a customer, an institution type, a point
 * given by latitude and longitude with a radius, a city and city region given both by id and by
 * name, and a policy type. All ten fields are final and set only by the constructor, in the order
 * of its parameters.
 */
package com.dalnetix.fit.Model.DataTransferObject.Institution;

public class GetInstitutionListRequest {

    public final String customerId;
    public final String institutionType;
    public final double latitude;
    public final double longitude;
    public final int radius;
    public final int citiesId;
    public final int cityRegionId;
    public final int policyType;
    public final String cityName;
    public final String cityRegionName;

    /**
     * Arguments are positional and several share a type, so swapping two ints such as citiesId and
     * cityRegionId compiles without error.
     */
    public GetInstitutionListRequest(String customerId,
                                     String institutionType,
                                     double latitude,
                                     double longitude,
                                     int radius,
                                     int citiesId,
                                     int cityRegionId,
                                     int policyType,
                                     String cityName,
                                     String cityRegionName) {

        this.customerId = customerId;
        this.institutionType = institutionType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.citiesId = citiesId;
        this.cityRegionId = cityRegionId;
        this.policyType = policyType;
        this.cityName = cityName;
        this.cityRegionName = cityRegionName;

    }

}
