/*
 * Immutable wrapper of a single customerId string, set once by the constructor.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

public class PolicyClaimsRequest {
    public final String customerId;

    public PolicyClaimsRequest(String customerId) {
        this.customerId = customerId;
    }
}
