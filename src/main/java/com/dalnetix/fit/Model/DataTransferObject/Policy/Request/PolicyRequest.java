/*
 * Immutable request carrying only a policy id string.
 */
package com.dalnetix.fit.Model.DataTransferObject.Policy.Request;

public class PolicyRequest {

    public final String policyId;

    public PolicyRequest(String policyId) {
        this.policyId = policyId;
    }
}
