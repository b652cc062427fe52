package com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request;

import d.h.e.s.c_2;

import java.util.List;

public class SaveMedicineReminderRequest {

    @c_2("isAllowNotification")
    public boolean isAllowNotification;

    /**
     * The Java field name differs from the annotated name "data".
     */
    @c_2("data")
    public List<SaveMedicineReminderItem> reminderList;
    public SaveMedicineReminderRequest(List<SaveMedicineReminderItem> reminderList, boolean isAllowNotification)  {
        this.reminderList = reminderList;
        this.isAllowNotification = isAllowNotification;
    }
}
