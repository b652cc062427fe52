/*
 * Models a reply in which "data" wraps an "items" list of typed entries, each with tipKodu,
 * tipAciklama, kod and adi, which Gson decodes under those keys; BaseResponse holds status and
 * exception info.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Street;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetContactInfoStreetResponse extends BaseResponse {

    @SerializedName("data")
    public final Data data;

    public GetContactInfoStreetResponse(ExceptionInfoResponse exceptionInfo, boolean status, Data data) {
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

    public static class Items {

        /**
         * tipKodu and kod are boxed Integers, so missing keys decode to null rather than 0; a JSON
         * item with kod 12 and no tipKodu yields kod 12 and tipKodu null.
         */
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
