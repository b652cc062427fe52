package com.dalnetix.fit.Model.DataTransferObject.Fund;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.util.List;

/**
 * Fund rate change result; each data entry describes one error with its sender and severity.
 */
public class FundChangeRateResponse extends BaseResponse {

    @c_2("data")
    public List<FundChangeRateItem> data;

    /**
     * Non-static inner class, so it needs an outer response instance when built in code.
     */
    public class FundChangeRateItem {

        @c_2("error_Id")
        public Number error_Id;

        @c_2("sender")
        public String sender;

        @c_2("message")
        public String message;

        @c_2("severity")
        public Number severity;

        public FundChangeRateItem(Number error_Id, String sender, String message, Number severity) {
            this.error_Id = error_Id;
            this.sender = sender;
            this.message = message;
            this.severity = severity;
        }
    }

    /**
     * Leaves data null until it is filled by deserialization.
     */
    public FundChangeRateResponse(ExceptionInfoResponse exceptionInfo, boolean success) {
        super(exceptionInfo, success);
    }
}
