/*
 * Response whose data field is one PrintPaymentItem, not a list. The item holds a url, a message
 * and a boolean status alongside the BaseResponse fields.
 */
package com.dalnetix.fit.Model.DataTransferObject.Fund;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class PrintPaymentsResponse extends BaseResponse {

    /**
     * Non-static inner class, so building one in code needs an enclosing response. status is
     * primitive and cannot be null, so false covers both an explicit false and an unset value.
     */
    public class PrintPaymentItem {
        @SerializedName("url")
        public String url;

        @SerializedName("message")
        public String message;

        @SerializedName("status")
        public boolean status;

        public PrintPaymentItem(String url, String message, boolean status) {
            this.url = url;
            this.message = message;
            this.status = status;
        }
    }
    @SerializedName("data")
    public PrintPaymentItem data;

    public PrintPaymentsResponse(ExceptionInfoResponse exception, boolean success, Integer errorCount, String errorTxt, PrintPaymentItem data) {
        super(exception, success, errorCount, errorTxt);
        this.data = data;
    }
}
