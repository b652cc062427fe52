/*
 * Immutable pair of date strings that bound a step-reminder range query; nothing here checks their
 * format or that start comes before end.
 */
package com.dalnetix.fit.Model.DataTransferObject.StepReminder;

public class GetStepReminderDateRangeRequest {

    public final String startDate;
    public final String endDate;

    public GetStepReminderDateRangeRequest(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
