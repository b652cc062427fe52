/*
 * Immutable request for pending payments of a policy, with the same customer, policy and date
 * range code fields as FundPaymentsRequest.
 */
package com.dalnetix.fit.Model.DataTransferObject.Fund;

public class FundPendingPaymentsRequest {
    public final String customerId;
    public final String policyId;
    public final String dateRangeCode;

    public FundPendingPaymentsRequest(String customerId, String policyId, String dateRangeCode) {
        this.customerId = customerId;
        this.policyId = policyId;
        this.dateRangeCode = dateRangeCode;
    }
}
