/*
 * Carries a customer id, a policy id and an Integer code for a building lookup; the three fields
 * are final, and the class can go through Java serialization.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Building;

import java.io.Serializable;

public class GetContactInfoBuildingRequest implements Serializable {

    public final String customerId;

    public final String policyId;

    public final Integer pCSBMKod;

    public GetContactInfoBuildingRequest(String customerId, String policyId, Integer pCSBMKod) {
        this.customerId = customerId;
        this.policyId = policyId;
        this.pCSBMKod = pCSBMKod;
    }
}
