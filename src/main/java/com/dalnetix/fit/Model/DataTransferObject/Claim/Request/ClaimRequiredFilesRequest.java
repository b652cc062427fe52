/*
 * Immutable pair of strings, hasarKod and dosyaNo, set once by the constructor; either may be null
 * because nothing is checked.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

public class ClaimRequiredFilesRequest {

    public final String hasarKod;
    public final String dosyaNo;

    public ClaimRequiredFilesRequest(String hasarKod, String dosyaNo) {
        this.hasarKod = hasarKod;
        this.dosyaNo = dosyaNo;
    }
}
