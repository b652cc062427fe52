/*
 * Result of submitting a manual invoice: the two-argument BaseResponse status plus a result code,
 * a result message and a result id.
 */
package com.dalnetix.fit.Model.DataTransferObject.HealthInvoice;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class SetManualHealthInvoiceResponse extends BaseResponse {
    /**
     * Boxed Integer that may be null, so check for null before unboxing it or compare it with
     * equals.
     */
    @SerializedName("resultCode")
    public Integer resultCode;

    @SerializedName("resultMessage")
    public String resultMessage;

    @SerializedName("resultID")
    public String resultID;

    public SetManualHealthInvoiceResponse(ExceptionInfoResponse exception, boolean success,
                                          Integer resultCode, String resultMessage, String resultID) {
        super(exception, success);
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.resultID = resultID;
    }
}
