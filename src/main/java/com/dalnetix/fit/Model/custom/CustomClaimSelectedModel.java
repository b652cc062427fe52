/*
 * Carries the fields of one selected claim record through plain getters and setters, with no
 * validation, parsing or conversion. Every field starts as null, the Integer included, because
 * none has an initializer.
 */
package com.dalnetix.fit.Model.custom;

public class CustomClaimSelectedModel {

    /**
     * The city and provinence code and name pairs are set independently; nothing here checks that
     * a name matches its code.
     */
    private String cityCode;
    private String cityName;
    /**
     * Date and time are held as two separate strings with no format enforced here, so any parsing
     * or joining of them happens in the caller.
     */
    private String damageDate;
    private String damageDescription;
    private String damageTime;
    private String ihbarGirisGuid;
    private String fileNo;
    private String provinenceCode;
    private String provinenceName;
    /**
     * Boxed Integer, so it can be null; assigning the getter's result to an int before this is set
     * throws NullPointerException on unboxing.
     */
    private Integer sigortaliAracTipiID;
    private String tutanakTipiCode;
    private String claimCode;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDamageDate() {
        return damageDate;
    }

    public String getDamageDescription() {
        return damageDescription;
    }

    public String getDamageTime() {
        return damageTime;
    }

    public String getIhbarGirisGuid() {
        return ihbarGirisGuid;
    }

    public String getFileNo() {
        return fileNo;
    }

    public String getProvinenceCode() {
        return provinenceCode;
    }

    public String getProvinenceName() {
        return provinenceName;
    }

    /**
     * Returns the stored Integer unchanged, null included.
     */
    public Integer getSigortaliAracTipiID() {
        return sigortaliAracTipiID;
    }

    public String getTutanakTipiCode() {
        return tutanakTipiCode;
    }

    public String getClaimCode() {
        return claimCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDamageDate(String damageDate) {
        this.damageDate = damageDate;
    }

    public void setDamageDescription(String damageDescription) {
        this.damageDescription = damageDescription;
    }

    public void setDamageTime(String damageTime) {
        this.damageTime = damageTime;
    }

    public void setIhbarGirisGuid(String ihbarGirisGuid) {
        this.ihbarGirisGuid = ihbarGirisGuid;
    }

    public void setFileNo(String fileNo) {
        this.fileNo = fileNo;
    }

    public void setProvinenceCode(String provinenceCode) {
        this.provinenceCode = provinenceCode;
    }

    public void setProvinenceName(String provinenceName) {
        this.provinenceName = provinenceName;
    }

    public void setSigortaliAracTipiID(Integer sigortaliAracTipiID) {
        this.sigortaliAracTipiID = sigortaliAracTipiID;
    }

    public void setTutanakTipiCode(String tutanakTipiCode) {
        this.tutanakTipiCode = tutanakTipiCode;
    }

    /**
     * Replaces the previous value with whatever is passed, null included, without checking it.
     */
    public void setClaimCode(String claimCode) {
        this.claimCode = claimCode;
    }
}
