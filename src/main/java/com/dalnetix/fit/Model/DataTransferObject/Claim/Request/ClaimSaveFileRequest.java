/*
 * Holds four strings for one file; unlike most sibling requests its fields are not final, so
 * callers may reassign them after construction.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

public class ClaimSaveFileRequest {

    public String adi;
    public String dosyaNo;
    public String evrakKodu;
    /**
     * Stored as passed; the constructor neither encodes nor checks this text.
     */
    public String base64;

    public ClaimSaveFileRequest(String adi, String dosyaNo, String evrakKodu, String base64) {
        this.adi = adi;
        this.dosyaNo = dosyaNo;
        this.evrakKodu = evrakKodu;
        this.base64 = base64;
    }

}
