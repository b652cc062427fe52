/*
 * Immutable request for a policy's payers; the constructor's id parameter is stored as customerId.
 */
package com.dalnetix.fit.Model.DataTransferObject.Fund;

public class GetFundPayersRequest {

    // Musteri numarasi
    public final String customerId;

    // Pol numarasi
    public final String policyId;

    public GetFundPayersRequest(String id, String policyId) {
        this.customerId = id;
        this.policyId = policyId;
    }
}
