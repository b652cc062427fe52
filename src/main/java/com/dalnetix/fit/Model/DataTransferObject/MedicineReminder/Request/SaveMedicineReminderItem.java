package com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request;

import d.h.e.s.c_2;

import java.util.List;

/**
 * Constructor argument order differs from field order: the detail list comes before frequencyName.
 */
public class SaveMedicineReminderItem {

    @c_2("id")
    public Integer id;
    @c_2("name")
    public String name;
    @c_2("frequencyCode")
    public String frequencyCode;
    @c_2("pieceOfTakenAtDay")
    public Integer pieceOfTakenAtDay;
    /**
     * This is a boxed Boolean, so it can be null as well as true or false.
     */
    @c_2("isContinuousUse")
    public Boolean isContinuousUse;
    @c_2("endDate")
    public String endDate;
    @c_2("takenAdvice")
    public Integer takenAdvice;
    @c_2("frequencyName")
    public String frequencyName;
    @c_2("medicineReminderDetailItemList")
    public List<MedicineReminderDetailItem> medicineReminderDetailItemList = null;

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
