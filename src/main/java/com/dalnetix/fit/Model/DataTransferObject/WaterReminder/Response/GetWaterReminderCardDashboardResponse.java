package com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

/**
 * The alert and target values arrive as strings, not numbers.
 */
public class GetWaterReminderCardDashboardResponse extends BaseResponse {

    @c_2(value = "waterAlert")
    public String waterAlert;

    @c_2(value = "waterTarget")
    public String waterTarget;

    public GetWaterReminderCardDashboardResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isSuccess, String waterAlert, String waterTarget) {
        super(exceptionInfoResponse, isSuccess);
        this.waterAlert = waterAlert;
        this.waterTarget = waterTarget;
    }

}
