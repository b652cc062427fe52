/*
 * Request that carries a single serviceTypeName string, fixed at construction.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContractedService.Request;

public class GetContractedServiceCitiesRequest {

    public final String serviceTypeName;

    public GetContractedServiceCitiesRequest(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

}
