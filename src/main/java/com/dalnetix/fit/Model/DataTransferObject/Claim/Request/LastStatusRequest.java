/*
 * Immutable wrapper of one claimNo string, kept as text rather than a number.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

public class LastStatusRequest {

    public final String claimNo;

    public LastStatusRequest(String claimNo) {
        this.claimNo = claimNo;
    }
}
