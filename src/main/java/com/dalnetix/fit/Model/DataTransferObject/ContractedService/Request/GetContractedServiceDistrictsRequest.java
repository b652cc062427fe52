/*
 * Request that carries one cityName string, fixed at construction.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContractedService.Request;

public class GetContractedServiceDistrictsRequest {

    public final String cityName;

    public GetContractedServiceDistrictsRequest(String cityName) {
        this.cityName = cityName;
    }

}
