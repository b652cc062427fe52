/*
 * Maps a reply that lists building records. BaseResponse fields go through super, and the payload
 * is a Data whose items list holds one Items per record. Each record has an Integer kod, blokAdi
 * and siteAdi names, disKapiNo, the ada, pafta and parsel strings, and an Integer kullanimTipKodu.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Building;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetContactInfoBuildingResponse extends BaseResponse {

    @SerializedName("data")
    public final Data data;

    public GetContactInfoBuildingResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isPopUp, Data data) {
        super(exceptionInfoResponse, isPopUp);
        this.data = data;
    }

    /**
     * Data is an inner class while Items is a static nested class, so an Items can be created on
     * its own but a Data needs an enclosing response.
     */
    public class Data {

        /**
         * The list is stored as given, so an absent items key gives null and an empty JSON array
         * gives an empty list; iterate with both cases in mind.
         */
        @SerializedName("items")
        public final List<Items> items;

        public Data(List<Items> items) {
            this.items = items;
        }
    }

    public static class Items {

        /**
         * Integer rather than int, so a missing kod stays null instead of 0.
         */
        @SerializedName("kod")
        public final Integer kod;

        @SerializedName("blokAdi")
        public final String blokAdi;

        @SerializedName("siteAdi")
        public final String siteAdi;

        @SerializedName("disKapiNo")
        public final String disKapiNo;

        @SerializedName("ada")
        public final String ada;

        @SerializedName("pafta")
        public final String pafta;

        @SerializedName("parsel")
        public final String parsel;

        /**
         * Also boxed, so an absent usage type code reads as null.
         */
        @SerializedName("kullanimTipKodu")
        public final Integer kullanimTipKodu;

        public Items(Integer kod,
                     String blokAdi,
                     String siteAdi,
                     String disKapiNo,
                     String ada,
                     String pafta,
                     String parsel,
                     Integer kullanimTipKodu) {
            this.kod = kod;
            this.blokAdi = blokAdi;
            this.siteAdi = siteAdi;
            this.disKapiNo = disKapiNo;
            this.ada = ada;
            this.pafta = pafta;
            this.parsel = parsel;
            this.kullanimTipKodu = kullanimTipKodu;
        }
    }
}
