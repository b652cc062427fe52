package com.dalnetix.fit.Model.DataTransferObject.Fund;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.util.List;

/**
 * Response to a payer change; data carries redirect details and any errors.
 */
public class ChangeFundPayerResponse extends BaseResponse {

    @c_2("data")
    public ChangeFundPayerData data;

    public ChangeFundPayerResponse(ExceptionInfoResponse exceptionInfo, boolean success, ChangeFundPayerData data) {
        super(exceptionInfo, success);
        this.data = data;
    }

    /**
     * Non-static inner class; it can only be built in code through an enclosing response.
     */
    public class ChangeFundPayerData {

        // yonlendirme linki
        @c_2("redirectURL")
        public String redirectURL;

        /**
         * Boolean wrapper, so a missing value reads as null rather than false.
         */
        @c_2("redirect")
        public Boolean redirect;

        @c_2("transactionId")
        public String transactionId;

        @c_2("uniqueReferans")
        public String uniqueReferans;

        @c_2("personsId")
        public String personsId;

        /**
         * May be null or empty when the change has no errors.
         */
        @c_2("errorList")
        public List<ChangeFundPayerError> errorList;

        public ChangeFundPayerData(String redirectURL, Boolean redirect, String transactionId, String uniqueReferans, String personsId, List<ChangeFundPayerError> errorList) {
            this.redirectURL = redirectURL;
            this.redirect = redirect;
            this.transactionId = transactionId;
            this.uniqueReferans = uniqueReferans;
            this.personsId = personsId;
            this.errorList = errorList;
        }
    }

    /**
     * Same key layout as the items in the fund rate change response.
     */
    public class ChangeFundPayerError {

        @c_2("error_Id")
        public Number error_Id;

        @c_2("sender")
        public String sender;

        @c_2("message")
        public String message;

        @c_2("severity")
        public Number severity;

        public ChangeFundPayerError(Number error_Id, String sender, String message, Number severity) {
            this.error_Id = error_Id;
            this.sender = sender;
            this.message = message;
            this.severity = severity;
        }
    }
}
