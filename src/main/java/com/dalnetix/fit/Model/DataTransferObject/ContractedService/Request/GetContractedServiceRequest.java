/*
 * Serializable request that combines seven string filters, from service type through service name,
 * each set once in the constructor.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContractedService.Request;

import java.io.Serializable;

public class GetContractedServiceRequest implements Serializable {

    public final String serviceTypeName;
    public final String cityName;
    public final String districtName;
    public final String brandName;
    public final String policyType;
    public final String policyName;
    public final String serviceName;

    /**
     * All seven parameters are Strings and bound by position, so swapping two of them, such as
     * cityName and districtName, still compiles but sends the wrong values.
     */
    public GetContractedServiceRequest(String serviceTypeName, String cityName, String districtName, String brandName, String policyType, String policyName, String serviceName) {
        this.serviceTypeName = serviceTypeName;
        this.cityName = cityName;
        this.districtName = districtName;
        this.brandName = brandName;
        this.policyType = policyType;
        this.policyName = policyName;
        this.serviceName = serviceName;
    }

}
