/*
 * One entry of a daily medicine report: the medicine, number of pieces, hour and date strings, a
 * status code, a taken-advice code and a taken flag. It implements Serializable, so instances can
 * pass through Java serialization.
 */
package com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MedicineReminderDailyReport  implements Serializable {


    @SerializedName("id")
    public Integer id;
    @SerializedName("medicine")
    public String medicine;
    @SerializedName("piece")
    public Integer piece;
    @SerializedName("hour")
    public String hour;
    @SerializedName("date")
    public String date;
    @SerializedName("isTaken")
    public boolean isTaken;
    @SerializedName("statusCode")
    public String statusCode;
    @SerializedName("takenAdvice")
    public Integer takenAdvice;

    /**
     * These fields, with dateTitle, are unannotated and not set by the constructor, so they stay
     * false and null until set. Gson still maps them by field name because they are not transient.
     */
    public boolean showDateTitle;
    public String dateTitle;

    /**
     * Argument order differs from field order: isTaken comes last.
     */
    public MedicineReminderDailyReport(Integer id, String medicine, Integer piece, String hour,
                                       String date, String statusCode, Integer takenAdvice, boolean isTaken) {
        super();
        this.id = id;
        this.medicine = medicine;
        this.piece = piece;
        this.hour = hour;
        this.date = date;
        this.statusCode = statusCode;
        this.takenAdvice = takenAdvice;
        this.isTaken = isTaken;


    }


}
