/*
 * Immutable pair of customerId and policyNo strings, assigned once in the constructor with no
 * validation or trimming.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

public class ClaimsByPolicyRequest {
    public final String customerId;
    public final String policyNo;

    public ClaimsByPolicyRequest(String customerId, String policyNo) {
        this.customerId = customerId;
        this.policyNo = policyNo;
    }
}
