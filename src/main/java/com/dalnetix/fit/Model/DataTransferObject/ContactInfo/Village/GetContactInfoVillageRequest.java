/*
 * Immutable, serializable request that carries a customer id, a policy id and a pIlceKod value,
 * each set once in the constructor.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Village;

import java.io.Serializable;

public class GetContactInfoVillageRequest implements Serializable {

    public final String customerId;
    public final String policyId;
    public final Integer pIlceKod;

    public GetContactInfoVillageRequest(String customerId, String policyId, Integer pIlceKod) {

        this.customerId = customerId;
        this.policyId = policyId;
        this.pIlceKod = pIlceKod;

    }

}
