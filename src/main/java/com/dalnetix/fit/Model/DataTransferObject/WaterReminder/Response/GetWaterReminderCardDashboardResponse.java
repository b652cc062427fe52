/*
 * Response for a dashboard card that holds two strings, an alert text and a target text, along
 * with the base success flag and error info. Because the target is a string, any number in it
 * arrives already formatted for display.
 */
package com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class GetWaterReminderCardDashboardResponse extends BaseResponse {

    @SerializedName(value = "waterAlert")
    public String waterAlert;

    @SerializedName(value = "waterTarget")
    public String waterTarget;

    public GetWaterReminderCardDashboardResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isSuccess, String waterAlert, String waterTarget) {
        super(exceptionInfoResponse, isSuccess);
        this.waterAlert = waterAlert;
        this.waterTarget = waterTarget;
    }

}
