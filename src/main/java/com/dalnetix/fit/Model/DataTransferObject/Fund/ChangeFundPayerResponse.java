/*
 * Response for a change of fund payer: data holds redirect details, transaction and reference ids,
 * a person id and a list of errors. The constructor passes exceptionInfo and success up to
 * BaseResponse before storing data as given. ChangeFundPayerData and ChangeFundPayerError are both
 * non-static inner classes, so building either one directly needs an enclosing
 * ChangeFundPayerResponse instance.
 */
package com.dalnetix.fit.Model.DataTransferObject.Fund;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChangeFundPayerResponse extends BaseResponse {

    @SerializedName("data")
    public ChangeFundPayerData data;

    public ChangeFundPayerResponse(ExceptionInfoResponse exceptionInfo, boolean success, ChangeFundPayerData data) {
        super(exceptionInfo, success);
        this.data = data;
    }

    public class ChangeFundPayerData {

        // yonlendirme linki
        @SerializedName("redirectURL")
        public String redirectURL;

        /**
         * Boxed Boolean, so it is null rather than false when no value is set; check for null
         * before unboxing it in a condition, or a NullPointerException follows.
         */
        @SerializedName("redirect")
        public Boolean redirect;

        @SerializedName("transactionId")
        public String transactionId;

        @SerializedName("uniqueReferans")
        public String uniqueReferans;

        @SerializedName("personsId")
        public String personsId;

        /**
         * Each entry has the same error_Id, sender, message and severity shape used by
         * FundChangeRateItem.
         */
        @SerializedName("errorList")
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

    public class ChangeFundPayerError {

        /**
         * Declared as Number so either an integral or a decimal JSON value fits; read it with
         * intValue() or doubleValue() as needed.
         */
        @SerializedName("error_Id")
        public Number error_Id;

        @SerializedName("sender")
        public String sender;

        @SerializedName("message")
        public String message;

        @SerializedName("severity")
        public Number severity;

        public ChangeFundPayerError(Number error_Id, String sender, String message, Number severity) {
            this.error_Id = error_Id;
            this.sender = sender;
            this.message = message;
            this.severity = severity;
        }
    }
}
