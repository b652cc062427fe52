/*
 * Immutable request holding a start date and an end date as unparsed strings, both fixed once by
 * the constructor.
 */
package com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Request;

public class GetWaterReminderDetailDateRangeRequest {

    public final String startDate;
    public final String endDate;

    public GetWaterReminderDetailDateRangeRequest(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

}
