/*
 * Immutable group of five ihbarEden-prefixed strings, embedded in HasarIhbarGirisRequest through
 * its ihbarEden field.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

public class IhbarEden {
    public final String ihbarEdenAdi;
    public final String ihbarEdenSoyadi;
    public final String ihbarEdenTcNo;
    public final String ihbarEdenTelefon;
    public final String ihbarEdenVergiNo;

    /**
     * All five parameters are Strings, so the compiler cannot catch swapped arguments;
     * ihbarEdenTcNo, ihbarEdenTelefon and ihbarEdenVergiNo stay text with no format check.
     */
    public IhbarEden(String ihbarEdenAdi, String ihbarEdenSoyadi, String ihbarEdenTcNo, String ihbarEdenTelefon, String ihbarEdenVergiNo) {
        this.ihbarEdenAdi = ihbarEdenAdi;
        this.ihbarEdenSoyadi = ihbarEdenSoyadi;
        this.ihbarEdenTcNo = ihbarEdenTcNo;
        this.ihbarEdenTelefon = ihbarEdenTelefon;
        this.ihbarEdenVergiNo = ihbarEdenVergiNo;
    }
}
