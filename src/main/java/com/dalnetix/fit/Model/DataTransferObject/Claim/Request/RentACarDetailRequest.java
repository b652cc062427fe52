/*
 * Immutable wrapper of one fileNo string, stored without checks.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

public class RentACarDetailRequest {

    public final String fileNo;

    public RentACarDetailRequest(String fileNo) {
        this.fileNo = fileNo;
    }
}
