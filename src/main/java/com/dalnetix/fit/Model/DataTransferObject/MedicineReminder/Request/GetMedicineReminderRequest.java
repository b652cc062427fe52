/*
 * Request body that carries only the int id of a medicine reminder.
 */
package com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request;

public class GetMedicineReminderRequest {
    public final int id;

    public GetMedicineReminderRequest(int id) {
        this.id = id;
    }
}
