/*
 * One dose line within a reminder: an id, a time string and a count of pieces, each serialized
 * under its own field name.
 */
package com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request;

import com.google.gson.annotations.SerializedName;

public class MedicineReminderDetailItem {

    /**
     * Boxed Integer, like piece, so either can be sent as null.
     */
    @SerializedName("id")
    public Integer id;

    @SerializedName("detailTime")
    public String detailTime;

    @SerializedName("piece")
    public Integer piece;


    public MedicineReminderDetailItem(Integer id, String detailTime, Integer piece) {
        super();
        this.id = id;
        this.detailTime = detailTime;
        this.piece = piece;

    }
}
