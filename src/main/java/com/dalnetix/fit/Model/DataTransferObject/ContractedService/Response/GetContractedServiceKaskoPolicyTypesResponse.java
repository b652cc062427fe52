/*
 * Response model that holds entries from the JSON key getKaskoPolicyTypes. Unlike its sibling
 * responses, each entry pairs two strings, name and value, rather than a name and an Integer id.
 * Success and error details go to BaseResponse.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContractedService.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetContractedServiceKaskoPolicyTypesResponse extends BaseResponse {

    @SerializedName("getKaskoPolicyTypes")
    public List<ItemData> list;

    public GetContractedServiceKaskoPolicyTypesResponse(ExceptionInfoResponse exceptionInfoResponse,
                                                        boolean success,
                                                        List<ItemData> list) {
        super(exceptionInfoResponse, success);
        this.list = list;
    }

    public static class ItemData implements Serializable {

        @SerializedName("name")
        public String name;
        /**
         * A String, so a numeric-looking code arrives as text and must be parsed by any caller
         * that needs a number.
         */
        @SerializedName("value")
        public String value;

        public ItemData(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

}
