package com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

/**
 * The numeric settings are primitives, so they read as 0 and false when never assigned. Null
 * cannot be told apart from zero here.
 */
public class GetWaterReminderResponse extends BaseResponse {

    @c_2(value = "id")
    public int id;

    @c_2(value = "target")
    public int target;

    @c_2(value = "wakeUpTime")
    public String wakeUpTime;

    @c_2(value = "sleepingTime")
    public String sleepingTime;

    @c_2(value = "notificationIntervalHour")
    public int notificationIntervalHour;

    @c_2(value = "isAllowNotification")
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
