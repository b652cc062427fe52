/*
 * Immutable request for a policy's payments, filtered by a date range code that is passed through
 * as a String without any checking here.
 */
package com.dalnetix.fit.Model.DataTransferObject.Fund;

public class FundPaymentsRequest {
    public final String customerId;
    public final String policyId;
    public final String dateRangeCode;

    public FundPaymentsRequest(String customerId, String policyId, String dateRangeCode) {
        this.customerId = customerId;
        this.policyId = policyId;
        this.dateRangeCode = dateRangeCode;
    }

}
