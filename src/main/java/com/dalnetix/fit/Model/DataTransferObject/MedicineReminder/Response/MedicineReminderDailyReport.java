package com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Response;

import d.h.e.s.c_2;

import java.io.Serializable;

/**
 * This is Serializable, so its field types must stay serializable for the whole object to be.
 */
public class MedicineReminderDailyReport  implements Serializable {


    @c_2("id")
    public Integer id;
    @c_2("medicine")
    public String medicine;
    @c_2("piece")
    public Integer piece;
    @c_2("hour")
    public String hour;
    @c_2("date")
    public String date;
    @c_2("isTaken")
    public boolean isTaken;
    @c_2("statusCode")
    public String statusCode;
    @c_2("takenAdvice")
    public Integer takenAdvice;

    public boolean showDateTitle;
    public String dateTitle;

    /**
     * isTaken is the last parameter here even though it is declared before statusCode.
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
