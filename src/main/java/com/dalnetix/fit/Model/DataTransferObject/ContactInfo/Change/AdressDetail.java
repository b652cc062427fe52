/*
 * Holds one address as thirty final String fields, all set once by a single constructor.
 * GetContactInfoChangeRequest carries it as its addressDetail. The class has no annotations, so a
 * reflective mapper such as Gson would use the field names as written, for example ulke_kod or
 * csbm_TipAciklama.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Change;

import java.io.Serializable;

/**
 * Must be Serializable because GetContactInfoChangeRequest, which is Serializable, holds it as a
 * field; a non-serializable field would make Java serialization of that request throw
 * NotSerializableException.
 */
public class AdressDetail implements Serializable {

    /**
     * Every field, codes included, is a String, so numeric codes keep whatever form the sender
     * used and need parsing before any numeric comparison.
     */
    public final String uavtadresno;
    /**
     * Most entries come as a code and a name, for example il_kod with il_ad. The suffix is _ad for
     * ulke, il and ilce and _adi for bucak, koy, mahalle and csbm, and some fields have no
     * underscore, such as binablokadi. Keep each spelling exact, since the names may serve as
     * keys.
     */
    public final String ulke_kod;
    public final String ulke_ad;
    public final String il_kod;
    public final String il_ad;
    public final String ilce_kod;
    public final String ilce_ad;
    public final String bucak_kod;
    public final String bucak_adi;
    public final String koy_kod;
    public final String koy_adi;
    public final String mahalle_kod;
    public final String mahalle_adi;
    public final String csbm_kod;
    public final String csbm_adi;
    public final String csbm_Tip;
    public final String csbm_TipAciklama;
    public final String bina_kod;
    public final String binablokadi;
    public final String binatipkodu;
    public final String binasiteadi;
    public final String ada;
    public final String pafta;
    public final String parsel;
    public final String bagimsizbolum_kod;
    public final String diskapino;
    public final String ickapino;
    public final String geocodeid;
    public final String acikadres;
    public final String aciklama;

    /**
     * Takes thirty positional String parameters in field order. Because they all share one type,
     * the compiler cannot catch two swapped arguments, such as ada and pafta, so match the order
     * exactly.
     */
    public AdressDetail(String uavtadresno,
                        String ulke_kod,
                        String ulke_ad,
                        String il_kod,
                        String il_ad,
                        String ilce_kod,
                        String ilce_ad,
                        String bucak_kod,
                        String bucak_adi,
                        String koy_kod,
                        String koy_adi,
                        String mahalle_kod,
                        String mahalle_adi,
                        String csbm_kod,
                        String csbm_adi,
                        String csbm_Tip,
                        String csbm_TipAciklama,
                        String bina_kod,
                        String binablokadi,
                        String binatipkodu,
                        String binasiteadi,
                        String ada,
                        String pafta,
                        String parsel,
                        String bagimsizbolum_kod,
                        String diskapino,
                        String ickapino,
                        String geocodeid,
                        String acikadres,
                        String aciklama) {
        // Each value is stored unchanged; null and empty strings pass through, and nothing here
        // checks them.
        this.uavtadresno = uavtadresno;
        this.ulke_kod = ulke_kod;
        this.ulke_ad = ulke_ad;
        this.il_kod = il_kod;
        this.il_ad = il_ad;
        this.ilce_kod = ilce_kod;
        this.ilce_ad = ilce_ad;
        this.bucak_kod = bucak_kod;
        this.bucak_adi = bucak_adi;
        this.koy_kod = koy_kod;
        this.koy_adi = koy_adi;
        this.mahalle_kod = mahalle_kod;
        this.mahalle_adi = mahalle_adi;
        this.csbm_kod = csbm_kod;
        this.csbm_adi = csbm_adi;
        this.csbm_Tip = csbm_Tip;
        this.csbm_TipAciklama = csbm_TipAciklama;
        this.bina_kod = bina_kod;
        this.binablokadi = binablokadi;
        this.binatipkodu = binatipkodu;
        this.binasiteadi = binasiteadi;
        this.ada = ada;
        this.pafta = pafta;
        this.parsel = parsel;
        this.bagimsizbolum_kod = bagimsizbolum_kod;
        this.diskapino = diskapino;
        this.ickapino = ickapino;
        this.geocodeid = geocodeid;
        this.acikadres = acikadres;
        this.aciklama = aciklama;
    }
}
