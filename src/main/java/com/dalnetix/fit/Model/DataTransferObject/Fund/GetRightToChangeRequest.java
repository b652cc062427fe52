/*
 * Immutable pair of customer and policy identifiers, fixed at construction because both fields are
 * final.
 */
package com.dalnetix.fit.Model.DataTransferObject.Fund;

public class GetRightToChangeRequest {
    public final String customerId;
    public final String policyId;

    public GetRightToChangeRequest(String customerId, String policyId) {
        this.customerId = customerId;
        this.policyId = policyId;
    }
}
