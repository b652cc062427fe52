/*
 * Response listing pending payments as FundPendingPaymentItem entries; the constructor sends
 * exceptionInfo, success, status and message to BaseResponse and keeps the list as given, so a
 * null or empty list passes through unchanged.
 */
package com.dalnetix.fit.Model.DataTransferObject.Fund;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FundPendingPaymentsResponse extends BaseResponse {

    @SerializedName("data")
    public List<FundPendingPaymentItem> data;

    public FundPendingPaymentsResponse(ExceptionInfoResponse exceptionInfo, boolean success, Integer status, String message, List<FundPendingPaymentItem> data) {
        super(exceptionInfo, success, status, message);
        this.data = data;
    }
}
