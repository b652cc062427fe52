/*
 * Repeats CpUlke's fields ulke_Kod, ulke_Ad and ulke_Hyt_Kod as a separate type, which
 * GetContactInfoDistrictRequest uses for its pUlke field.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContactInfo.District;

public class CpUlkeDistrict {

    public String ulke_Kod;
    public String ulke_Ad;
    public String ulke_Hyt_Kod;

    public CpUlkeDistrict(String ulke_Kod, String ulke_Ad, String ulke_Hyt_Kod) {
        this.ulke_Kod = ulke_Kod;
        this.ulke_Ad = ulke_Ad;
        this.ulke_Hyt_Kod = ulke_Hyt_Kod;
    }
}
