/*
 * Holds one entry as il_Kod, il_Ad and il_Hyt_Kod, the same fields as
 * GetContactInfoCityResponse.Items; the fields are public and mutable.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContactInfo.District;

public class CpIl {

    public String il_Kod;
    public String il_Ad;
    public String il_Hyt_Kod;

    public CpIl(String il_Kod, String il_Ad, String il_Hyt_Kod) {
        this.il_Kod = il_Kod;
        this.il_Ad = il_Ad;
        this.il_Hyt_Kod = il_Hyt_Kod;
    }
}
