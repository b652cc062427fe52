/*
 * Response that lists amount choices, each with an id, a numeric amount and a name. The success
 * flag and error info are passed on to the superclass. Gson fills the list and its items from the
 * JSON keys named in the annotations.
 */
package com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetWaterReminderAmountResponse extends BaseResponse {

    @SerializedName(value = "waterReminderAmountList")
    public List<GetWaterReminderAmountItem> waterReminderAmountList;

    public GetWaterReminderAmountResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isSuccess, List<GetWaterReminderAmountItem> waterReminderAmountList) {
        super(exceptionInfoResponse, isSuccess);
        this.waterReminderAmountList = waterReminderAmountList;
    }

    /**
     * A non-static inner class, so code that builds an item needs an enclosing response instance,
     * written as response.new GetWaterReminderAmountItem(...).
     */
    public class GetWaterReminderAmountItem {

        @SerializedName(value = "id")
        public int id;

        /**
         * A double, unlike the int amounts in the other water responses, so fractional values are
         * kept.
         */
        @SerializedName(value = "amount")
        public double amount;

        @SerializedName(value = "name")
        public String name;

        public GetWaterReminderAmountItem(int id, double amount, String name) {
            this.id = id;
            this.amount = amount;
            this.name = name;
        }

    }

}
