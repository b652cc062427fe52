/*
 * Sends customerId and policyId with both the code and the name of one entry: pMahalleKod as a
 * nullable Integer and pMahalleAdi as a String. All fields are final and are set only in the
 * constructor.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Street;

import java.io.Serializable;

public class GetContactInfoStreetRequest implements Serializable {

    public final String customerId;
    public final String policyId;
    public final Integer pMahalleKod;
    public final String pMahalleAdi;

    public GetContactInfoStreetRequest(String customerId, String policyId, Integer pMahalleKod, String pMahalleAdi) {
        this.customerId = customerId;
        this.policyId = policyId;
        this.pMahalleKod = pMahalleKod;
        this.pMahalleAdi = pMahalleAdi;
    }
}
