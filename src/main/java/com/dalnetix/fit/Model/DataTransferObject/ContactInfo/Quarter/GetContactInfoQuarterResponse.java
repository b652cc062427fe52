/*
 * Models a reply in which "data" wraps an "items" list, and each item pairs a type (tipKodu with
 * tipAciklama) with an entry (kod with adi). The item shape is identical to
 * GetContactInfoStreetResponse.Items, but the two classes are separate.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Quarter;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetContactInfoQuarterResponse extends BaseResponse {

    @SerializedName("data")
    public final Data data;

    public GetContactInfoQuarterResponse(ExceptionInfoResponse exceptionInfo, boolean status, Data data) {
        super(exceptionInfo, status);
        this.data = data;
    }

    public class Data {

        @SerializedName("items")
        public final List<Items> items;

        public Data(List<Items> items) {
            this.items = items;
        }
    }

    /**
     * kod and adi match the types of GetContactInfoStreetRequest's Integer pMahalleKod and String
     * pMahalleAdi.
     */
    public static class Items {

        @SerializedName("tipKodu")
        public final Integer tipKodu;

        @SerializedName("tipAciklama")
        public final String tipAciklama;

        @SerializedName("kod")
        public final Integer kod;

        @SerializedName("adi")
        public final String adi;

        public Items(Integer tipKodu, String tipAciklama, Integer kod, String adi) {
            this.tipKodu = tipKodu;
            this.tipAciklama = tipAciklama;
            this.kod = kod;
            this.adi = adi;
        }
    }
}
