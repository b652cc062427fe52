/*
 * Response for a date range that carries two lists of one shared item type, each under its own
 * annotated JSON key, along with the base success flag and error info. Each item pairs an id with
 * a date string and an integer amount.
 */
package com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetWaterReminderDetailDateRangeResponse extends BaseResponse {

    @SerializedName(value = "waterReminderDetailDateRangeList")
    public List<WaterReminderDetailDateItem> waterReminderDetailDateRangeList;

    /**
     * Uses the same item type as the list above, so both lists are read with the same three keys.
     */
    @SerializedName(value = "waterReminderDetailDateRangePerDayList")
    public List<WaterReminderDetailDateItem> waterReminderDetailDateRangePerDayList;

    public GetWaterReminderDetailDateRangeResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isSuccess, List<WaterReminderDetailDateItem> waterReminderDetailDateRangeList, List<WaterReminderDetailDateItem> waterReminderDetailDateRangePerDayList) {
        super(exceptionInfoResponse, isSuccess);
        this.waterReminderDetailDateRangeList = waterReminderDetailDateRangeList;
        this.waterReminderDetailDateRangePerDayList = waterReminderDetailDateRangePerDayList;
    }

    /**
     * Static and Serializable, so items can be built without a response instance and written with
     * Java serialization.
     */
    public static class WaterReminderDetailDateItem implements Serializable {

        @SerializedName(value = "id")
        public int id = 0;

        @SerializedName(value = "detailDate")
        public String detailDate = null;

        @SerializedName(value = "drinkingWater")
        public int drinkingWater = 0;

        public WaterReminderDetailDateItem(int id, String detailDate, int drinkingWater) {
            this.id = id;
            this.detailDate = detailDate;
            this.drinkingWater = drinkingWater;
        }

        /**
         * Because this no-arg constructor exists, Gson can create items through it. A key missing
         * from the JSON then leaves the field at its initializer: 0 for id and drinkingWater, null
         * for detailDate.
         */
        public WaterReminderDetailDateItem() {
        }

    }

}
