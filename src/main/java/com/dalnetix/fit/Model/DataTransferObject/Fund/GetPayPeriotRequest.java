/*
 * Immutable request holding a customer id and a policy id. Both fields are final and set only by
 * the constructor.
 */
package com.dalnetix.fit.Model.DataTransferObject.Fund;

public class GetPayPeriotRequest {
    public final String customerId;
    public final String policyId;

    public GetPayPeriotRequest(String customerId, String policyId) {
        this.customerId = customerId;
        this.policyId = policyId;
    }
}
