/*
 * Holds a total policy count, that total again as a string, and per-type counts, all set
 * independently through setters.
 */
package com.dalnetix.fit.Model.custom;

public class PolicyCountModel {

    /**
     * Stored exactly as given: the class neither sums the per-type counts into it nor keeps
     * strTotalCount in step, so setting 5 here and "3" in strTotalCount returns both unchanged.
     */
    private int totalPolicyCount;
    private String strTotalCount;
    /**
     * Each int count reads 0 until its setter is called.
     */
    private int healthCount;
    private int autoCount;
    private int besCount;
    private int kaskoCount;
    private int otherCount;

    public int getAutoCount() {
        return autoCount;
    }

    public int getBesCount() {
        return besCount;
    }

    public int getHealthCount() {
        return healthCount;
    }

    public int getKaskoCount() {
        return kaskoCount;
    }

    public String getStrTotalCount() {
        return strTotalCount;
    }

    public int getTotalPolicyCount() {
        return totalPolicyCount;
    }

    public void setAutoCount(int autoCount) {
        this.autoCount = autoCount;
    }

    public void setBesCount(int besCount) {
        this.besCount = besCount;
    }

    public void setHealthCount(int healthCount) {
        this.healthCount = healthCount;
    }

    public void setKaskoCount(int kaskoCount) {
        this.kaskoCount = kaskoCount;
    }

    public void setOtherCount(int otherCount) {
        this.otherCount = otherCount;
    }

    public void setStrTotalCount(String strTotalCount) {
        this.strTotalCount = strTotalCount;
    }

    public void setTotalPolicyCount(int totalPolicyCount) {
        this.totalPolicyCount = totalPolicyCount;
    }
}
