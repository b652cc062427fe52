/*
 * Carries customerId, policyId and one CpUlke entry in a single immutable request; the constructor
 * stores each argument as given, with no null checks, so a null pUlke stays null.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContactInfo.City;

import java.io.Serializable;

public class GetContactInfoCityRequest implements Serializable {

    public final String customerId;
    public final String policyId;
    public final CpUlke pUlke;

    public GetContactInfoCityRequest(String customerId, String policyId, CpUlke pUlke) {
        this.customerId = customerId;
        this.policyId = policyId;
        this.pUlke = pUlke;
    }
}
