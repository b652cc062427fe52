/*
 * Response listing the payments of a policy; the constructor hands exceptionInfo, success, status
 * and message to BaseResponse and stores the list in data. Each FundPaymentItem maps one payment,
 * with its amounts as float and the policy number as long.
 */
package com.dalnetix.fit.Model.DataTransferObject.Fund;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FundPaymentsResponse extends BaseResponse {

    @SerializedName("data")
    public List<FundPaymentItem> data;

    public FundPaymentsResponse(ExceptionInfoResponse exceptionInfo, boolean success, Integer status, String message, List<FundPaymentItem> data) {
        super(exceptionInfo, success, status, message);
        this.data = data;
    }

    /**
     * The JSON keys keep their mixed casing, so field renames must keep the SerializedName values unchanged.
     */
    public class FundPaymentItem {
        @SerializedName("formitemS_ID_RCPT")
        public String formitemS_ID_RCPT;
        @SerializedName("paymentdate")
        public String paymentdate;
        @SerializedName("instrumentS_NAME")
        public String instrumentS_NAME;
        /**
         * A float keeps about seven significant digits, so a value such as 12345678.91 is held as
         * 12345679.0 and the fraction is lost at that size.
         */
        @SerializedName("amount")
        public float amount;
        /**
         * The same float precision limit applies here as for amount.
         */
        @SerializedName("amounT_LOCAL")
        public float amounT_LOCAL;
        @SerializedName("unitS_ID")
        public String unitS_ID;
        /**
         * Primitive long, so it can never be null and holds values past the int limit of
         * 2,147,483,647; a fractional JSON value such as 12.5 will not parse into it.
         */
        @SerializedName("policyno")
        public long policyno;
        @SerializedName("billingtypeS_NAME")
        public String billingtypeS_NAME;
        @SerializedName("comments")
        public String comments;
        @SerializedName("productS_ID")
        public String productS_ID;
        @SerializedName("paymenttype")
        public String paymenttype;

        /**
         * All eleven values are copied unchanged in parameter order; amount and amounT_LOCAL are
         * adjacent floats, so passing them swapped still compiles without any error.
         */
        public FundPaymentItem(String formitemS_ID_RCPT, String paymentdate, String instrumentS_NAME, float amount, float amounT_LOCAL, String unitS_ID, long policyno, String billingtypeS_NAME, String comments, String productS_ID, String paymenttype) {
            this.formitemS_ID_RCPT = formitemS_ID_RCPT;
            this.paymentdate = paymentdate;
            this.instrumentS_NAME = instrumentS_NAME;
            this.amount = amount;
            this.amounT_LOCAL = amounT_LOCAL;
            this.unitS_ID = unitS_ID;
            this.policyno = policyno;
            this.billingtypeS_NAME = billingtypeS_NAME;
            this.comments = comments;
            this.productS_ID = productS_ID;
            this.paymenttype = paymenttype;
        }
    }
}
