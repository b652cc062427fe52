package com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request;

import d.h.e.s.c_2;

/**
 * Every field is boxed, so id and piece may be null, for example for an entry not yet saved.
 */
public class MedicineReminderDetailItem {

    @c_2("id")
    public Integer id;

    @c_2("detailTime")
    public String detailTime;

    @c_2("piece")
    public Integer piece;


    public MedicineReminderDetailItem(Integer id, String detailTime, Integer piece) {
        super();
        this.id = id;
        this.detailTime = detailTime;
        this.piece = piece;

    }
}
