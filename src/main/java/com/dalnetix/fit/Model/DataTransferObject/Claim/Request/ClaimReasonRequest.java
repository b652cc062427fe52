/*
 * Immutable pair of HasarTarihiString as text and PoliceNo as a primitive long.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

public class ClaimReasonRequest {

    public final String HasarTarihiString;
    /**
     * A primitive long cannot hold null, so every instance carries some number, 0 at the least.
     */
    public final long PoliceNo;

    public ClaimReasonRequest(String hasarTarihiString, long policeNo) {
        HasarTarihiString = hasarTarihiString;
        PoliceNo = policeNo;
    }
}
