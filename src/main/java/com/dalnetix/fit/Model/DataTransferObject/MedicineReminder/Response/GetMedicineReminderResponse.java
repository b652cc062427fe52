/*
 * Response returning the stored medicine reminders together with the global notification flag. Its
 * entries are SaveMedicineReminderItem, the same type that SaveMedicineReminderRequest sends, so a
 * loaded list can be edited and posted back without conversion.
 */
package com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request.SaveMedicineReminderItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMedicineReminderResponse  extends BaseResponse {


    @SerializedName("isAllowNotification")
    public boolean isAllowNotification;

    /**
     * The save request sends this list under "data", but here it is read from
     * "medicineReminderList".
     */
    @SerializedName("medicineReminderList")
    public List<SaveMedicineReminderItem> medicineReminderList = null;

    public GetMedicineReminderResponse(ExceptionInfoResponse exception, boolean isSuccess,
                                       List<SaveMedicineReminderItem> medicineReminderList, boolean isAllowNotification) {
        super(exception, isSuccess);
        this.medicineReminderList = medicineReminderList;
        this.isAllowNotification = isAllowNotification;
    }






}
