/*
 * Response that carries a reminder's stored settings as fields directly on the response, not
 * inside a nested object. It sits beside the base success flag and error info. Gson maps each
 * annotated key onto its field.
 */
package com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class GetWaterReminderResponse extends BaseResponse {

    @SerializedName(value = "id")
    public int id;

    /**
     * A primitive int, like notificationIntervalHour, so a missing key reads as 0, while the save
     * request uses a nullable Integer for the same values. A value read here and sent back
     * therefore goes out as 0, not null.
     */
    @SerializedName(value = "target")
    public int target;

    @SerializedName(value = "wakeUpTime")
    public String wakeUpTime;

    @SerializedName(value = "sleepingTime")
    public String sleepingTime;

    @SerializedName(value = "notificationIntervalHour")
    public int notificationIntervalHour;

    @SerializedName(value = "isAllowNotification")
    public boolean isAllowNotification;

    public GetWaterReminderResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isSuccess, int id, int target, String wakeUpTime, String sleepingTime, int notificationIntervalHour, boolean isAllowNotification) {
        super(exceptionInfoResponse, isSuccess);
        this.id = id;
        this.target = target;
        this.wakeUpTime = wakeUpTime;
        this.sleepingTime = sleepingTime;
        this.notificationIntervalHour = notificationIntervalHour;
        this.isAllowNotification = isAllowNotification;
    }

}
