/*
 * Response model that holds city entries under the JSON key getCityList. Each serializable entry
 * pairs a name with an id. Success and error details are passed on to BaseResponse.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContractedService.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetContractedServiceCitiesResponse extends BaseResponse {

    @SerializedName("getCityList")
    public List<ItemData> list;

    public GetContractedServiceCitiesResponse(ExceptionInfoResponse exceptionInfoResponse,
                                              boolean success,
                                              List<ItemData> list) {
        super(exceptionInfoResponse, success);
        this.list = list;
    }

    public static class ItemData implements Serializable {

        /**
         * The JSON key cityName feeds the Java field name, so the annotation string must match the
         * server key exactly.
         */
        @SerializedName("cityName")
        public String name;
        @SerializedName("id")
        public Integer id;

        public ItemData(String name, Integer id) {
            this.name = name;
            this.id = id;
        }
    }

}
