/*
 * Response holding one Data object with withholding and stoppage amounts, bank and customer names,
 * an IBAN, a total and the isleavingbutton flag. Data is a static nested class whose final fields
 * are set only through its constructor in code.
 */
package com.dalnetix.fit.Model.DataTransferObject.Fund;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class GetFundLeavingInfoResponse extends BaseResponse {

    @SerializedName("data")
    public final Data data;

    public GetFundLeavingInfoResponse(ExceptionInfoResponse exceptionInfo, boolean success, Data data) {
        super(exceptionInfo, success);
        this.data = data;
    }

    public static class Data {

        @SerializedName("withholdingDeduction")
        public final Double withholdingDeduction;

        @SerializedName("bankName")
        public final String bankName;

        @SerializedName("customerName")
        public final String customerName;

        @SerializedName("iban")
        public final String iban;

        /**
         * The amounts are boxed Double, so each may be null; unboxing a null one in arithmetic
         * throws a NullPointerException.
         */
        @SerializedName("foundamount")
        public final Double foundamount;
        @SerializedName("dkfoundamount")
        public final Double dkfoundamount;

        @SerializedName("stoppageamount")
        public final Double stoppageamount;
        @SerializedName("stoppageamountdk")
        public final Double stoppageamountdk;

        @SerializedName("totalliving")
        public final Double totalliving;

        /**
         * Boxed Boolean, so test it with Boolean.TRUE.equals(isleavingbutton) to treat null as
         * false.
         */
        @SerializedName("isleavingbutton")
        public final Boolean isleavingbutton;

        /**
         * Six of the ten parameters are Double, five of them adjacent from foundamount to
         * totalliving, so swapped amounts compile without error.
         */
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
