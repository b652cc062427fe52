package com.dalnetix.fit.Model.DataTransferObject.HealthInvoice;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

public class SetManualHealthInvoiceResponse extends BaseResponse {
    /**
     * Boxed, so it is null when the server omits it; compare it with a null check first.
     */
    @c_2("resultCode")
    public Integer resultCode;

    @c_2("resultMessage")
    public String resultMessage;

    @c_2("resultID")
    public String resultID;

    public SetManualHealthInvoiceResponse(ExceptionInfoResponse exception, boolean success,
                                          Integer resultCode, String resultMessage, String resultID) {
        super(exception, success);
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.resultID = resultID;
    }
}
