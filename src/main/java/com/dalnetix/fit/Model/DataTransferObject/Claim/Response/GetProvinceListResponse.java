/*
 * Wraps a list of name and code pairs read from the JSON key result, with the success flag and
 * error info held by BaseResponse.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetProvinceListResponse extends BaseResponse{

    @SerializedName("result")
    public final List<ProvinceItem> data;

    public GetProvinceListResponse(ExceptionInfoResponse exceptionInfo, boolean success, List<ProvinceItem> data) {
        super(exceptionInfo, success);
        this.data = data;
    }

    public class ProvinceItem implements Serializable {

        /**
         * Both fields are read from the keys ilceAdi and ilceKodu, not from their Java names.
         * Renaming the fields does not change parsing, but changing the annotation values does.
         */
        @SerializedName(value = "ilceAdi")
        public String provinceName;
        @SerializedName(value = "ilceKodu")
        public String provinceCode;

        public ProvinceItem(String provinceName, String provinceCode) {
            this.provinceName = provinceName;
            this.provinceCode = provinceCode;
        }
    }
}
