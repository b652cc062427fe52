/*
 * Immutable request holding the customer and policy identifiers, both set once in the constructor
 * and never changed afterwards.
 */
package com.dalnetix.fit.Model.DataTransferObject.Fund;

public class ActiveFoundListRequest {
    public final String customerId;
    public final String policyId;

    public ActiveFoundListRequest(String customerId, String policyId) {
        this.customerId = customerId;
        this.policyId = policyId;
    }
}
