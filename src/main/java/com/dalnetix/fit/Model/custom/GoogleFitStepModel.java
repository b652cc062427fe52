/*
 * Holds one step-count entry: a step value plus several text labels for its time and day, all set
 * and read through plain accessors.
 */
package com.dalnetix.fit.Model.custom;

public class GoogleFitStepModel {

    private String time;
    private String longDay;
    private String dayWithMonth;
    private String shortDay;
    /**
     * Primitive int, so it reads 0 until set rather than null.
     */
    private int stepValue;
    /**
     * Held as text; this class does not derive it from stepValue, so the caller must set both.
     */
    private String carbonRateKg;

    public String getCarbonRateKg() {
        return carbonRateKg;
    }

    public String getDayWithMonth() {
        return dayWithMonth;
    }

    public String getLongDay() {
        return longDay;
    }

    public String getShortDay() {
        return shortDay;
    }

    public int getStepValue() {
        return stepValue;
    }

    public String getTime() {
        return time;
    }

    public void setCarbonRateKg(String carbonRateKg) {
        this.carbonRateKg = carbonRateKg;
    }

    public void setDayWithMonth(String dayWithMonth) {
        this.dayWithMonth = dayWithMonth;
    }

    public void setLongDay(String longDay) {
        this.longDay = longDay;
    }

    public void setShortDay(String shortDay) {
        this.shortDay = shortDay;
    }

    public void setStepValue(int stepValue) {
        this.stepValue = stepValue;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
