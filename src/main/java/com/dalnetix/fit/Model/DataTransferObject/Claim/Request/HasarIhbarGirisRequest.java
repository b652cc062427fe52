/*
 * Immutable flat record of seventeen values set through one positional constructor, with one
 * nested IhbarEden object as ihbarEden. The four Integer fields (hasarTutari, oluSayisi,
 * onarimSuresi, yaraliSayisi) are boxed and may be null. Every other scalar is a String, including
 * both TarihiString fields, so no date parsing happens here. Nothing is validated or defaulted;
 * each value is kept exactly as supplied.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

public class HasarIhbarGirisRequest {

    public final String ihbarGirisGuid;
    public final String asuKod;
    public final String hasarDetay;
    public final String hasarIl;
    public final String hasarIlce;
    public final String hasarNedenKodu;
    public final String hasarTarihiString;
    public final Integer hasarTutari;
    /**
     * Holds the IhbarEden reference passed in; that object's own fields are final as well.
     */
    public final IhbarEden ihbarEden;
    public final Integer oluSayisi;
    public final String onarimBaslangicTarihiString;
    public final Integer onarimSuresi;
    /**
     * A String here, whereas ClaimReasonRequest carries PoliceNo as a long.
     */
    public final String policeNo;
    public final String surucuKimlikNo;
    public final String tutanakTipi;
    public final Integer yaraliSayisi;
    public final String neredenIhbarGirisi;

    /**
     * Seventeen positional parameters, twelve of them String, so swapping two of them still
     * compiles; keep call sites in the declared order.
     */
    public HasarIhbarGirisRequest(String ihbarGirisGuid, String asuKod, String hasarDetay, String hasarIl, String hasarIlce, String hasarNedenKodu
            , String hasarTarihiString, Integer hasarTutari, IhbarEden ihbarEden, Integer oluSayisi, String onarimBaslangicTarihiString, Integer onarimSuresi
            , String policeNo, String surucuKimlikNo, String tutanakTipi, Integer yaraliSayisi, String neredenIhbarGirisi) {
        this.ihbarGirisGuid = ihbarGirisGuid;
        this.asuKod = asuKod;
        this.hasarDetay = hasarDetay;
        this.hasarIl = hasarIl;
        this.hasarIlce = hasarIlce;
        this.hasarNedenKodu = hasarNedenKodu;
        this.hasarTarihiString = hasarTarihiString;
        this.hasarTutari = hasarTutari;
        this.ihbarEden = ihbarEden;
        this.oluSayisi = oluSayisi;
        this.onarimBaslangicTarihiString = onarimBaslangicTarihiString;
        this.onarimSuresi = onarimSuresi;
        this.policeNo = policeNo;
        this.surucuKimlikNo = surucuKimlikNo;
        this.tutanakTipi = tutanakTipi;
        this.yaraliSayisi = yaraliSayisi;
        this.neredenIhbarGirisi = neredenIhbarGirisi;
    }
}
