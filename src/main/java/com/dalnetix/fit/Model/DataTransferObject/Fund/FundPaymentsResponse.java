package com.dalnetix.fit.Model.DataTransferObject.Fund;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.util.List;

/**
 * Completed payments list; this constructor also passes status and message to the base class.
 */
public class FundPaymentsResponse extends BaseResponse {

    @c_2("data")
    public List<FundPaymentItem> data;

    public FundPaymentsResponse(ExceptionInfoResponse exceptionInfo, boolean success, Integer status, String message, List<FundPaymentItem> data) {
        super(exceptionInfo, success, status, message);
        this.data = data;
    }

    /**
     * The JSON keys keep their mixed casing, so field renames must keep the c_2 values unchanged.
     */
    public class FundPaymentItem {
        @c_2("formitemS_ID_RCPT")
        public String formitemS_ID_RCPT;
        @c_2("paymentdate")
        public String paymentdate;
        @c_2("instrumentS_NAME")
        public String instrumentS_NAME;
        /**
         * Amounts are primitive floats, so missing values read as 0 and large sums lose precision.
         */
        @c_2("amount")
        public float amount;
        @c_2("amounT_LOCAL")
        public float amounT_LOCAL;
        @c_2("unitS_ID")
        public String unitS_ID;
        /**
         * Policy number is held as a float, so long numbers can be rounded.
         */
        @c_2("policyno")
        public float policyno;
        @c_2("billingtypeS_NAME")
        public String billingtypeS_NAME;
        @c_2("comments")
        public String comments;
        @c_2("productS_ID")
        public String productS_ID;
        @c_2("paymenttype")
        public String paymenttype;

        public FundPaymentItem(String formitemS_ID_RCPT, String paymentdate, String instrumentS_NAME, float amount, float amounT_LOCAL, String unitS_ID, float policyno, String billingtypeS_NAME, String comments, String productS_ID, String paymenttype) {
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
