/*
 * Response whose data is a list of message-like items, each with an error id, sender, message text
 * and severity.
 */
package com.dalnetix.fit.Model.DataTransferObject.Fund;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FundChangeRateResponse extends BaseResponse {

    @SerializedName("data")
    public List<FundChangeRateItem> data;

    public class FundChangeRateItem {

        @SerializedName("error_Id")
        public Number error_Id;

        @SerializedName("sender")
        public String sender;

        @SerializedName("message")
        public String message;

        @SerializedName("severity")
        public Number severity;

        public FundChangeRateItem(Number error_Id, String sender, String message, Number severity) {
            this.error_Id = error_Id;
            this.sender = sender;
            this.message = message;
            this.severity = severity;
        }
    }

    /**
     * The constructor leaves data unset, so it is null until deserialization or a caller assigns
     * it; readers must treat a null list and an empty list as separate cases.
     */
    public FundChangeRateResponse(ExceptionInfoResponse exceptionInfo, boolean success) {
        super(exceptionInfo, success);
    }
}
