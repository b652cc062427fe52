package com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

/**
 * data may be null. Read isSuccess from the base response before using it.
 */
public class GetWaterReminderSummaryResponse extends BaseResponse {

    @c_2(value = "data")
    public WaterReminderSummaryData data;

    public GetWaterReminderSummaryResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isSuccess, WaterReminderSummaryData data) {
        super(exceptionInfoResponse, isSuccess);
        this.data = data;
    }

    /**
     * This is a non-static inner class, so each instance keeps a reference to its enclosing
     * response. Constructing one needs an outer instance.
     */
    public class WaterReminderSummaryData {

        @c_2(value = "target")
        public int target;

        @c_2(value = "occured")
        public int occured;

        @c_2(value = "nearestRealTimeStr")
        public String nearestRealTimeStr;

        public WaterReminderSummaryData(int target, int occured, String nearestRealTimeStr) {
            this.target = target;
            this.occured = occured;
            this.nearestRealTimeStr = nearestRealTimeStr;
        }

    }

}
