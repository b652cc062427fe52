/*
 * Response for a single day that carries two lists of one shared item type, each under its own
 * annotated JSON key, along with the base success flag and error info. Each item pairs an id with
 * a time string and an integer amount.
 */
package com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetWaterReminderDetailDayResponse extends BaseResponse {

    @SerializedName(value = "waterReminderDetailDayList")
    public List<WaterReminderDetailDayItem> waterReminderDetailDayList;

    /**
     * Uses the same item type as the list above, so both lists are read with the same three keys.
     */
    @SerializedName(value = "waterReminderDetailDayPerHourList")
    public List<WaterReminderDetailDayItem> waterReminderDetailDayPerHourList;

    public GetWaterReminderDetailDayResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isSuccess, List<WaterReminderDetailDayItem> waterReminderDetailDayList, List<WaterReminderDetailDayItem> waterReminderDetailDayPerHourList) {
        super(exceptionInfoResponse, isSuccess);
        this.waterReminderDetailDayList = waterReminderDetailDayList;
        this.waterReminderDetailDayPerHourList = waterReminderDetailDayPerHourList;
    }

    /**
     * A static nested class, so items can be built on their own. Unlike the date-range item, it is
     * not Serializable and cannot go through Java serialization.
     */
    public static class WaterReminderDetailDayItem {

        @SerializedName(value = "id")
        public int id = 0;

        @SerializedName(value = "detailTime")
        public String detailTime = null;

        @SerializedName(value = "drinkingWater")
        public int drinkingWater = 0;

        public WaterReminderDetailDayItem(int id, String detailTime, int drinkingWater) {
            this.id = id;
            this.detailTime = detailTime;
            this.drinkingWater = drinkingWater;
        }

        /**
         * Gives Gson a no-arg constructor, so a key missing from the JSON leaves the field at its
         * initializer: 0 for id and drinkingWater, null for detailTime.
         */
        public WaterReminderDetailDayItem() {
        }

    }

}
