/*
 * Holds one entry as three strings, ulke_Kod, ulke_Ad and ulke_Hyt_Kod, matching
 * GetContactInfoCountryResponse.Data field for field; the fields are public and not final.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContactInfo.City;

public class CpUlke {

    public String ulke_Kod;
    public String ulke_Ad;
    public String ulke_Hyt_Kod;

    public CpUlke(String ulke_Kod, String ulke_Ad, String ulke_Hyt_Kod) {
        this.ulke_Kod = ulke_Kod;
        this.ulke_Ad = ulke_Ad;
        this.ulke_Hyt_Kod = ulke_Hyt_Kod;
    }
}
