/*
 * Immutable, serializable request that carries a customer id, a policy id and a pIlceKod value,
 * each set once in the constructor and readable through public final fields.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Township;

import java.io.Serializable;

public class GetContactInfoTownshipRequest implements Serializable {

    public final String customerId;
    public final String policyId;
    public final Integer pIlceKod;

    public GetContactInfoTownshipRequest(String customerId, String policyId, Integer pIlceKod) {

        this.customerId = customerId;
        this.policyId = policyId;
        this.pIlceKod = pIlceKod;

    }

}
