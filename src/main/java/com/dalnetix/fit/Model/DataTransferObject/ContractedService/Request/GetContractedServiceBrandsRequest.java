/*
 * Request that carries a single serviceTypeName string, stored in a final field.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContractedService.Request;

public class GetContractedServiceBrandsRequest {

    public final String serviceTypeName;

    public GetContractedServiceBrandsRequest(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

}
