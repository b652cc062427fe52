/*
 * Response carrying the daily report list, with status plus an error code and message passed to
 * the four-argument BaseResponse constructor.
 */
package com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MedicineReminderDailyReportResponse extends BaseResponse {

    /**
     * Elements are the top-level MedicineReminderDailyReport, not an inner class, so they can be
     * built without a response instance.
     */
    @SerializedName("report")
    public List<MedicineReminderDailyReport> report;


    public MedicineReminderDailyReportResponse(ExceptionInfoResponse exception, boolean isSuccess, Integer errorCode, String errorMessage, List<MedicineReminderDailyReport> report)  {
        super(exception, isSuccess, errorCode, errorMessage);
        this.report = report;
    }


}
