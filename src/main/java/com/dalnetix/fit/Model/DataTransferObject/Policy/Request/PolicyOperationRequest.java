/*
 * Immutable request carrying a policy id and a date range code.
 */
package com.dalnetix.fit.Model.DataTransferObject.Policy.Request;

public class PolicyOperationRequest {

    public final String policyId;
    public final String dateRangeCode;

    /**
     * The single-argument form sets dateRangeCode to "all", so callers without a range still send
     * a value.
     */
    public PolicyOperationRequest(String policyId) {
        this.policyId = policyId;
        this.dateRangeCode = "all";
    }

    public PolicyOperationRequest(String policyId, String dateRangeCode) {
        this.policyId = policyId;
        this.dateRangeCode = dateRangeCode;
    }

}
