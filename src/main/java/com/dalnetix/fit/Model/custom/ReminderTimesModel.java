package com.dalnetix.fit.Model.custom;

/**
 * One reminder time ("HH:mm") of a day, with the dose count where the reminder has one.
 */
public class ReminderTimesModel {
    private String time;
    private int count;

    public ReminderTimesModel() {
    }

    public ReminderTimesModel(String time) {
        this.time = time;
    }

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
