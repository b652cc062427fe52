/*
 * Response model that holds a list of brand entries read from the JSON key getBrandList. Each
 * entry pairs a name with a numeric id. Result and error status go to BaseResponse.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContractedService.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetContractedServiceBrandsResponse extends BaseResponse {

    /**
     * Not final, so the list can be replaced after construction.
     */
    @SerializedName("getBrandList")
    public List<ItemData> list;

    public GetContractedServiceBrandsResponse(ExceptionInfoResponse exceptionInfoResponse,
                                              boolean success,
                                              List<ItemData> list) {
        super(exceptionInfoResponse, success);
        this.list = list;
    }

    public static class ItemData implements Serializable {

        /**
         * The JSON key brandName fills the Java field name, so changing the annotation string
         * breaks mapping while renaming the field does not.
         */
        @SerializedName("brandName")
        public String name;
        @SerializedName("id")
        public Integer id;

        public ItemData(String name, Integer id) {
            this.name = name;
            this.id = id;
        }
    }

}
