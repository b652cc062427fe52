/*
 * Response holding one CarbonFootPrintPercent object under the JSON key carbonFootPrintPercent,
 * with values for home, transport, food and clothing plus a totalCarbon figure.
 */
package com.dalnetix.fit.Model.DataTransferObject;

import com.google.gson.annotations.SerializedName;

public class GetCarbonFootPrintPercentResponse extends BaseResponse {

    /**
     * Non-static inner class, so building one from Java needs an enclosing response instance, e.g.
     * response.new CarbonFootPrintPercent(...).
     */
    public class CarbonFootPrintPercent {

        /**
         * Boxed Doubles, so any category may be null.
         */
        @SerializedName("home")
        public Double home;
        @SerializedName("transport")
        public Double transport;
        @SerializedName("food")
        public Double food;
        @SerializedName("clothing")
        public Double clothing;
        @SerializedName("totalCarbon")
        public Double totalCarbon;

        public CarbonFootPrintPercent(Double home, Double transport, Double food, Double clothing, Double totalCarbon) {
            this.home = home;
            this.transport = transport;
            this.food = food;
            this.clothing = clothing;
            this.totalCarbon = totalCarbon;
        }
    }

    @SerializedName("carbonFootPrintPercent")
    public CarbonFootPrintPercent carbonFootPrintPercent;

    public GetCarbonFootPrintPercentResponse(ExceptionInfoResponse exceptionInfo, boolean isSuccessful, CarbonFootPrintPercent carbonFootPrintPercent) {
        super(exceptionInfo, isSuccessful);
        this.carbonFootPrintPercent = carbonFootPrintPercent;
    }
}
