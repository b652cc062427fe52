/*
 * Bundles customerId and policyId with two parent entries, a CpUlkeDistrict and a CpIl; all four
 * fields are final and stored as passed, so null arguments remain null.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContactInfo.District;

import java.io.Serializable;

public class GetContactInfoDistrictRequest implements Serializable {

    public final String customerId;
    public final String policyId;
    public final CpUlkeDistrict pUlke;
    public final CpIl pIl;

    public GetContactInfoDistrictRequest(String customerId, String policyId, CpUlkeDistrict pUlke, CpIl pIl) {
        this.customerId = customerId;
        this.policyId = policyId;
        this.pUlke = pUlke;
        this.pIl = pIl;
    }
}
