/*
 * Carries customerId and policyId plus eight values prefixed pSokak that describe one address
 * record. All ten fields are final and are set once in the constructor, in declaration order.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Floor;

import java.io.Serializable;

public class GetContactInfoFloorRequest implements Serializable {

    public final String customerId;
    public final String policyId;
    /**
     * An Integer, like pSokakKullanimTipKodu, so it can be null; the other six pSokak values are
     * strings.
     */
    public final Integer pSokakKod;
    public final String pSokakBlokAdi;
    public final String pSokakSiteAdi;
    public final String pSokakDisKapiNo;
    public final String pSokakAda;
    public final String pSokakPafta;
    public final String pSokakParsel;
    public final Integer pSokakKullanimTipKodu;

    /**
     * Arguments are positional, and six String parameters follow one another, so swapping two of
     * them still compiles.
     */
    public GetContactInfoFloorRequest(String customerId, String policyId, Integer pSokakKod, String pSokakBlokAdi, String pSokakSiteAdi, String pSokakDisKapiNo, String pSokakAda, String pSokakPafta, String pSokakParsel, Integer pSokakKullanimTipKodu) {
        this.customerId = customerId;
        this.policyId = policyId;
        this.pSokakKod = pSokakKod;
        this.pSokakBlokAdi = pSokakBlokAdi;
        this.pSokakSiteAdi = pSokakSiteAdi;
        this.pSokakDisKapiNo = pSokakDisKapiNo;
        this.pSokakAda = pSokakAda;
        this.pSokakPafta = pSokakPafta;
        this.pSokakParsel = pSokakParsel;
        this.pSokakKullanimTipKodu = pSokakKullanimTipKodu;
    }
}
