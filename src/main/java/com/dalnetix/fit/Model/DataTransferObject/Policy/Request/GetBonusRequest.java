/*
 * Immutable request holding a customer id and a policy id, both as strings.
 */
package com.dalnetix.fit.Model.DataTransferObject.Policy.Request;

public class GetBonusRequest {
    public final String customerId;
    public final String policyId;

    public GetBonusRequest(String customerId, String policyId) {
        this.customerId = customerId;
        this.policyId = policyId;
    }
}
