/*
 * Holds one login profile as mutable fields with plain getters and setters and no logic of its
 * own. Every String field starts as an empty string and the single Date field as null, so a fresh
 * instance reports "" rather than null for the text fields until they are set; the setters still
 * accept null and store it as given.
 */
package com.dalnetix.fit.Model.custom;

import java.util.Date;

public class CustomAxaLoginModel {

    /**
     * Public constant string; nothing in this class reads it.
     */
    public static final String KEY_PREFERENCE = "axaLoginModel";

    private String customerId = "";
    private String fName = "";
    private String lName = "";
    private String email = "";
    private String gsm = "";
    private String gender = "";
    /**
     * Kept apart from birthDateFull: setting one never updates the other, so a caller must set
     * both for them to agree.
     */
    private String birthDate = "";
    /**
     * The only field without a non-null default, so getBirthDateFull returns null until
     * setBirthDateFull is called.
     */
    private Date birthDateFull = null;
    private String bodyHeight = "";
    private String bodyWeight = "";

    public String getBirthDate() {
        return birthDate;
    }

    public Date getBirthDateFull() {
        return birthDateFull;
    }

    public String getBodyHeight() {
        return bodyHeight;
    }

    public String getBodyWeight() {
        return bodyWeight;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getGsm() {
        return gsm;
    }

    public String getfName() {
        return fName;
    }

    public String getlName() {
        return lName;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setBirthDateFull(Date birthDateFull) {
        this.birthDateFull = birthDateFull;
    }

    public void setBodyHeight(String bodyHeight) {
        this.bodyHeight = bodyHeight;
    }

    public void setBodyWeight(String bodyWeight) {
        this.bodyWeight = bodyWeight;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGsm(String gsm) {
        this.gsm = gsm;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public void setlName(String lName) {
        this.lName = lName;
    }

}
