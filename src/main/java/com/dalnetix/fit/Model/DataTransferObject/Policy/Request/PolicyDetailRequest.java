/*
 * Immutable request pairing a policy id with a coverage id, both strings, stored as given.
 */
package com.dalnetix.fit.Model.DataTransferObject.Policy.Request;

public class PolicyDetailRequest {

    public final String policyId;
    public final String coverageId;

    public PolicyDetailRequest(String policyId, String coverageId) {
        this.policyId = policyId;
        this.coverageId = coverageId;
    }
}
