/*
 * Result of a call that returns a nested result object holding dosyaNo, together with a Boolean
 * error flag and a list of error messages. The result code and message are handed to BaseResponse.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HasarIhbarGirisResponse extends BaseResponse {

    @SerializedName("result")
    public HasarIhbarGirisResult result;
    @SerializedName("hasAnyError")
    public Boolean hasAnyError;
    @SerializedName("errorList")
    public List<String> errorList;

    public HasarIhbarGirisResponse(ExceptionInfoResponse exceptionInfo, boolean success, Integer resultCode,
                                   String resultMessage, HasarIhbarGirisResult result, Boolean hasAnyError,
                                   List<String> errorList) {
        super(exceptionInfo, success, resultCode, resultMessage);
        this.result = result;
        this.hasAnyError = hasAnyError;
        this.errorList = errorList;
    }

    /**
     * An inner class holding dosyaNo as a string. The outer result field is null when the JSON
     * lacks that key, so check it before reading dosyaNo.
     */
    public class HasarIhbarGirisResult {

        @SerializedName("dosyaNo")
        public String dosyaNo;

        public HasarIhbarGirisResult(String dosyaNo) {
            this.dosyaNo = dosyaNo;
        }
    }

}
