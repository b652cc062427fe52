/*
 * Response that wraps one nested data object with a target count, an occurred count and a time
 * string, under the key "data". The base success flag and error info sit beside it.
 */
package com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class GetWaterReminderSummaryResponse extends BaseResponse {

    @SerializedName(value = "data")
    public WaterReminderSummaryData data;

    public GetWaterReminderSummaryResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isSuccess, WaterReminderSummaryData data) {
        super(exceptionInfoResponse, isSuccess);
        this.data = data;
    }

    /**
     * A non-static inner class, so code that builds one needs an enclosing response instance,
     * written as response.new WaterReminderSummaryData(...).
     */
    public class WaterReminderSummaryData {

        @SerializedName(value = "target")
        public int target;

        /**
         * This key must match the server's spelling letter for letter. If either side changes, the
         * key no longer maps and the field stays 0.
         */
        @SerializedName(value = "occured")
        public int occured;

        @SerializedName(value = "nearestRealTimeStr")
        public String nearestRealTimeStr;

        public WaterReminderSummaryData(int target, int occured, String nearestRealTimeStr) {
            this.target = target;
            this.occured = occured;
            this.nearestRealTimeStr = nearestRealTimeStr;
        }

    }

}
