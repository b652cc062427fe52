/*
 * Models a reply whose list of ClaimTypeItem entries comes from the "getHasarTipleri" key, each
 * holding a kod value as code and a tipAd value.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetClaimTypeResponse extends BaseResponse {
    /**
     * Like GetLastStatusResponse, it passes status and message as well, through the four-argument
     * BaseResponse constructor.
     */
    public GetClaimTypeResponse(ExceptionInfoResponse exceptionInfo, boolean success, Integer status, String message, List<ClaimTypeItem> data) {
        super(exceptionInfo, success, status, message);
        this.data = data;
    }

    @SerializedName("getHasarTipleri")
    public final List<ClaimTypeItem> data;

    public class ClaimTypeItem implements Serializable {
        public ClaimTypeItem(String code, String tipAd) {
            this.code = code;
            this.tipAd = tipAd;
        }

        @SerializedName("kod")
        public String code;
        @SerializedName("tipAd")
        public String tipAd;
    }
}
