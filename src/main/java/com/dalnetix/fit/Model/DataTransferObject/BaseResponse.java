/*
 * Holds the envelope fields shared by the response types that extend it, mapped to JSON keys
 * through Gson's SerializedName. Subclasses add their own payload fields and pass the envelope
 * values up through one of the three constructors below.
 */
package com.dalnetix.fit.Model.DataTransferObject;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    @SerializedName("exceptionInfo")
    public final ExceptionInfoResponse exceptionInfo;
    @SerializedName("isSuccessful")
    public final boolean isSuccessful;
    @SerializedName("statusCode")
    public final Integer statusCode;
    @SerializedName("updateDate")
    public final String updateDate;

    public BaseResponse(ExceptionInfoResponse exceptionInfo, boolean isSuccessful, Integer statusCode, String updateDate) {
        this.exceptionInfo = exceptionInfo;
        this.isSuccessful = isSuccessful;
        this.statusCode = statusCode;
        this.updateDate = updateDate;
    }

    /**
     * Leaves statusCode at 0 for callers that have no code to pass.
     */
    public BaseResponse(ExceptionInfoResponse exceptionInfo, boolean isSuccessful, String updateDate) {
        this.exceptionInfo = exceptionInfo;
        this.isSuccessful = isSuccessful;
        this.statusCode = 0;
        this.updateDate = updateDate;
    }

    /**
     * Defaults statusCode to 0 and updateDate to an empty string; every subclass here except
     * GetRelatedPersonInfoResponse uses this constructor.
     */
    public BaseResponse(ExceptionInfoResponse exceptionInfo, boolean isSuccessful) {
        this.exceptionInfo = exceptionInfo;
        this.isSuccessful = isSuccessful;
        this.statusCode = 0;
        this.updateDate = "";
    }
}
