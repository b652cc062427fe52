/*
 * Immutable holder for one reminder date's day number, day name, month name and year, fixed at
 * construction.
 */
package com.dalnetix.fit.Model.custom;

public class ReminderDateModel {

    private String dayNum;
    private String nameDay;
    private String nameMonth;
    private int yearNum;

    /**
     * Month name comes second and day name third, unlike the field order; both are Strings, so
     * swapped arguments still compile.
     */
    public ReminderDateModel(String dayNum, String nameMonth, String nameDay, int yearNum) {
        this.dayNum = dayNum;
        this.nameMonth = nameMonth;
        this.nameDay = nameDay;
        this.yearNum = yearNum;
    }

    public String getDayNum() {
        return dayNum;
    }

    public String getNameDay() {
        return nameDay;
    }

    public String getNameMonth() {
        return nameMonth;
    }

    public int getYearNum() {
        return yearNum;
    }
}
