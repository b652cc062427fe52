package com.dalnetix.fit.Model.custom;

/**
 * One reminder time ("HH:mm") of a day, with the dose count where the reminder has one. A new slot
 * shows 00:00, the time the pickers take for "not picked", and one dose.
 */
public class ReminderTimesModel {
    private String time = "00:00";
    private int count = 1;

    public ReminderTimesModel() {
    }

    /**
     * The count keeps its default of one.
     */
    public ReminderTimesModel(String time) {
        this.time = time;
    }

    /**
     * The count is taken as given; it is not checked.
     */
    public ReminderTimesModel(String time, int count) {
        this.time = time;
        this.count = count;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
