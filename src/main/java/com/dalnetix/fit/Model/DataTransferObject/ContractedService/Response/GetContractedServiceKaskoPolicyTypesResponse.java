package com.dalnetix.fit.Model.DataTransferObject.ContractedService.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.io.Serializable;
import java.util.List;

public class GetContractedServiceKaskoPolicyTypesResponse extends BaseResponse {

    @c_2("getKaskoPolicyTypes")
    public List<ItemData> list;

    public GetContractedServiceKaskoPolicyTypesResponse(ExceptionInfoResponse exceptionInfoResponse,
                                                        boolean success,
                                                        List<ItemData> list) {
        super(exceptionInfoResponse, success);
        this.list = list;
    }

    /**
     * Unlike the other ItemData types, value here is a String, not an Integer id.
     */
    public static class ItemData implements Serializable {

        @c_2("name")
        public String name;
        @c_2("value")
        public String value;

        public ItemData(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

}
