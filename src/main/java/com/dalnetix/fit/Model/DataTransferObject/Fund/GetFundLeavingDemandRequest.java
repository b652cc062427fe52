/*
 * Immutable request with customer id, policy id and IBAN; all three fields are Strings, so it can
 * be written with Java serialization.
 */
package com.dalnetix.fit.Model.DataTransferObject.Fund;

import java.io.Serializable;

public class GetFundLeavingDemandRequest implements Serializable {
    public final String customerId;
    public final String policyId;
    public final String iban;

    public GetFundLeavingDemandRequest(String customerId, String policyId, String iban) {
        this.customerId = customerId;
        this.policyId = policyId;
        this.iban = iban;
    }
}
