/*
 * Result of a payment period change: a message to show and a numeric status, stored next to the
 * exceptionInfo and success passed to BaseResponse.
 */
package com.dalnetix.fit.Model.DataTransferObject.Fund;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class ChangePayPeriotResponse extends BaseResponse {
    // Ekrana basilacak islem sonucu
    @SerializedName("message")
    public String message;

    // İşlem durumu
    @SerializedName("status")
    public Integer status;

    /**
     * Both message and status may be passed as null; status is an Integer, so null stays distinct
     * from 0 for callers that check it.
     */
    public ChangePayPeriotResponse(ExceptionInfoResponse exceptionInfo, boolean success, String message, Integer status) {
        super(exceptionInfo, success);
        this.message = message;
        this.status = status;
    }
}
