/*
 * Request body holding a single int id, in the same shape as GetMedicineReminderRequest.
 */
package com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request;

public class MedicineReminderRequest {
    public final int id;

    public MedicineReminderRequest(int id) {
        this.id = id;
    }
}
