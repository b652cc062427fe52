/*
 * Identifies the caller by customerId and policyId only; unlike the City and District requests, it
 * carries no parent entry.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Country;

import java.io.Serializable;

public class GetContactInfoCountryRequest implements Serializable {

    public final String customerId;
    public final String policyId;

    public GetContactInfoCountryRequest(String customerId, String policyId) {
        this.customerId = customerId;
        this.policyId = policyId;
    }
}
