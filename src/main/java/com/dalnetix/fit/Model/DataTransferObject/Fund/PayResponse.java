/*
 * Payment result: the BaseResponse status fields plus a text message, a numeric status and a
 * boolean data flag.
 */
package com.dalnetix.fit.Model.DataTransferObject.Fund;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class PayResponse extends BaseResponse {
    @SerializedName("message")
    public String message;

    /**
     * status and data are primitives and cannot be null. A 0 or false can therefore mean either an
     * explicit value or a field that was never set.
     */
    @SerializedName("status")
    public int status;

    @SerializedName("data")
    public boolean data;

    public PayResponse(ExceptionInfoResponse exception, boolean success, Integer errorCount, String errorTxt,String message,int status, boolean data) {
        super(exception, success, errorCount, errorTxt);
        this.message = message;
        this.status = status;
        this.data = data;
    }
}
