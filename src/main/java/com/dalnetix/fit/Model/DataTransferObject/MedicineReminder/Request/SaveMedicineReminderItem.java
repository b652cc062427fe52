/*
 * A medicine reminder as it is sent and received: name, frequency code and name, daily count,
 * continuous-use flag, end date string, taken-advice code and a list of dose details. It is the
 * element type of both SaveMedicineReminderRequest and GetMedicineReminderResponse, so saving and
 * loading share one shape.
 */
package com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SaveMedicineReminderItem {

    @SerializedName("id")
    public Integer id;
    @SerializedName("name")
    public String name;
    @SerializedName("frequencyCode")
    public String frequencyCode;
    @SerializedName("pieceOfTakenAtDay")
    public Integer pieceOfTakenAtDay;
    /**
     * Boxed Boolean, so it has three states, and unboxing null throws.
     */
    @SerializedName("isContinuousUse")
    public Boolean isContinuousUse;
    @SerializedName("endDate")
    public String endDate;
    @SerializedName("takenAdvice")
    public Integer takenAdvice;
    @SerializedName("frequencyName")
    public String frequencyName;
    @SerializedName("medicineReminderDetailItemList")
    public List<MedicineReminderDetailItem> medicineReminderDetailItemList = null;

    /**
     * Parameter order differs from field order: frequencyName comes last, after the detail list.
     */
    public SaveMedicineReminderItem(Integer id, String name, String frequencyCode,
                                    Integer pieceOfTakenAtDay, Boolean isContinuousUse,
                                    String endDate, Integer takenAdvice,
                                    List<MedicineReminderDetailItem> medicineReminderDetailItemList,
                                    String frequencyName) {
        super();
        this.id = id;
        this.name = name;
        this.frequencyCode = frequencyCode;
        this.pieceOfTakenAtDay = pieceOfTakenAtDay;
        this.isContinuousUse = isContinuousUse;
        this.endDate = endDate;
        this.takenAdvice = takenAdvice;
        this.medicineReminderDetailItemList = medicineReminderDetailItemList;
        this.frequencyName = frequencyName;
    }

}
