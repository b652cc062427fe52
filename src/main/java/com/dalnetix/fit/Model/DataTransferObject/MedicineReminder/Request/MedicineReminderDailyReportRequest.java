/*
 * Request body marking one reminder entry, by id, as taken or not taken.
 */
package com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request;

public class MedicineReminderDailyReportRequest {

    public final int id;
    public final boolean isTaken;

    public MedicineReminderDailyReportRequest(int id, boolean isTaken) {
        this.id=id;
        this.isTaken=isTaken;
    }
}
