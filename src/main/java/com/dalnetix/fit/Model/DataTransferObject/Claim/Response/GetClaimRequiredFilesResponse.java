/*
 * Models a reply listing the documents a claim needs under "result", each ClaimRequiredFile giving
 * istenilenEvrak, its code and a required flag, with errorList and hasAnyError reported alongside.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetClaimRequiredFilesResponse extends BaseResponse {



    public GetClaimRequiredFilesResponse(ExceptionInfoResponse exceptionInfo, boolean success, List<ClaimRequiredFile> result, List<String> errorList, Boolean hasAnyError) {
        super(exceptionInfo, success);
        this.result= result;
        this.errorList= errorList;
        this.hasAnyError = hasAnyError;
    }

    @SerializedName("errorList")
    public List<String> errorList;

    @SerializedName("hasAnyError")
    public Boolean hasAnyError;


    @SerializedName("result")
    public final List<ClaimRequiredFile> result;

    /**
     * Static nested, so instances can be created without an enclosing response.
     */
    public static class ClaimRequiredFile implements Serializable {


        public ClaimRequiredFile(String istenilenEvrak, String istenilenEvrakKod, Boolean isRequire) {
            this.istenilenEvrak = istenilenEvrak;
            this.istenilenEvrakKod = istenilenEvrakKod;
            this.isRequire = isRequire;
        }

        @SerializedName("istenilenEvrak")
        public String istenilenEvrak;

        @SerializedName("istenilenEvrakKod")
        public String istenilenEvrakKod;

        /**
         * The JSON key zorunluMu lands in isRequire; being a boxed Boolean it may be null, so a
         * check such as Boolean.TRUE.equals(isRequire) avoids an unboxing NullPointerException.
         */
        @SerializedName("zorunluMu")
        public Boolean isRequire;
    }
}
