/*
 * Immutable request pairing a policy id with a provision id, both strings.
 */
package com.dalnetix.fit.Model.DataTransferObject.Policy.Request;

public class ProvisionDetailRequest {

    public final String policyId;
    public final String provisionId;

    public ProvisionDetailRequest(String policyId, String provisionId) {
        this.policyId = policyId;
        this.provisionId = provisionId;
    }
}
