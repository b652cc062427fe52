/*
 * Immutable request carrying one day as an unparsed string, set once by the constructor.
 */
package com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Request;

public class GetWaterReminderDetailDayRequest {

    public final String day;

    public GetWaterReminderDetailDayRequest(String day) {
        this.day = day;
    }

}
