/*
 * Request body that saves the whole reminder list at once, together with the global notification
 * switch.
 */
package com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SaveMedicineReminderRequest {

    @SerializedName("isAllowNotification")
    public boolean isAllowNotification;

    /**
     * Serialized under the key "data", not under the field name.
     */
    @SerializedName("data")
    public List<SaveMedicineReminderItem> reminderList;
    public SaveMedicineReminderRequest(List<SaveMedicineReminderItem> reminderList, boolean isAllowNotification)  {
        this.reminderList = reminderList;
        this.isAllowNotification = isAllowNotification;
    }
}
