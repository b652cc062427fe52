package com.dalnetix.fit.Model.DataTransferObject.Fund;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

/**
 * Fund leaving details, including amounts, the bank and whether the leave button is shown.
 */
public class GetFundLeavingInfoResponse extends BaseResponse {

    @c_2("data")
    public final Data data;

    public GetFundLeavingInfoResponse(ExceptionInfoResponse exceptionInfo, boolean success, Data data) {
        super(exceptionInfo, success);
        this.data = data;
    }

    /**
     * All fields are final and boxed, so any of them may be null.
     */
    public static class Data {

        @c_2("withholdingDeduction")
        public final Double withholdingDeduction;

        @c_2("bankName")
        public final String bankName;

        @c_2("customerName")
        public final String customerName;

        @c_2("iban")
        public final String iban;

        /**
         * Plain and dk-prefixed amount pairs are kept as separate fields.
         */
        @c_2("foundamount")
        public final Double foundamount;
        @c_2("dkfoundamount")
        public final Double dkfoundamount;

        @c_2("stoppageamount")
        public final Double stoppageamount;
        @c_2("stoppageamountdk")
        public final Double stoppageamountdk;

        @c_2("totalliving")
        public final Double totalliving;

        /**
         * Controls whether the leave action is offered; a null value must be treated as not set.
         */
        @c_2("isleavingbutton")
        public final Boolean isleavingbutton;

        public Data(Double withholdingDeduction, String bankName, String customerName, String iban, Double foundamount, Double dkfoundamount, Double stoppageamount, Double stoppageamountdk, Double totalliving, Boolean isleavingbutton) {
            this.withholdingDeduction = withholdingDeduction;
            this.bankName = bankName;
            this.customerName = customerName;
            this.iban = iban;
            this.foundamount = foundamount;
            this.dkfoundamount = dkfoundamount;
            this.stoppageamount = stoppageamount;
            this.stoppageamountdk = stoppageamountdk;
            this.totalliving = totalliving;
            this.isleavingbutton = isleavingbutton;
        }
    }
}
