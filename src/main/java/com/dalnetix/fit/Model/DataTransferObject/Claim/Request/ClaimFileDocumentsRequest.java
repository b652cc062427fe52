/*
 * Immutable wrapper of a single dosyaNo string, fixed at construction with no checks.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

public class ClaimFileDocumentsRequest {

    public final String dosyaNo;

    public ClaimFileDocumentsRequest(String dosyaNo) {
        this.dosyaNo = dosyaNo;
    }
}
