/*
 * Immutable pair of strings, cariPolNo and zeylNo, assigned once in the constructor and stored as
 * given, null included.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

public class ClaimRizikoAddressRequest {

    public final String cariPolNo;

    public final String zeylNo;

    public ClaimRizikoAddressRequest(String cariPolNo, String zeylNo) {
        this.cariPolNo = cariPolNo;
        this.zeylNo = zeylNo;
    }
}
