/*
 * Result of saving claim files: besides the success flag and error info passed to BaseResponse, it
 * carries a list of error messages and a Boolean saying whether any error occurred.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSaveClaimFilesResponse extends BaseResponse {

    @SerializedName("errorList")
    public List<String> errorList;
    /**
     * A boxed Boolean, so it is null, not false, when the JSON omits the key;
     * Boolean.TRUE.equals(hasAnyError) tests it without unboxing a null.
     */
    @SerializedName("hasAnyError")
    public Boolean hasAnyError;

    public GetSaveClaimFilesResponse(ExceptionInfoResponse exceptionInfo, boolean success, List<String> errorList,
                                     Boolean hasAnyError) {
        super(exceptionInfo, success);
        this.errorList = errorList;
        this.hasAnyError = hasAnyError;
    }
}
