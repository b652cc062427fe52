/*
 * Models a reply in which "data" wraps an "items" list of DaireOpenItem records, each with five
 * string keys: kod, adresNo, kullanimTipKodu, tuikKod and icKapiNo. Gson matches these keys
 * through @SerializedName, and BaseResponse supplies status and exception info.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Floor;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetContactInfoFloorResponse extends BaseResponse {

    @SerializedName("data")
    public final DaireOpenData data;

    public GetContactInfoFloorResponse(ExceptionInfoResponse exceptionInfo, boolean status, DaireOpenData data) {
        super(exceptionInfo, status);
        this.data = data;
    }

    public class DaireOpenData {

        @SerializedName("items")
        public final List<DaireOpenItem> items;

        public DaireOpenData(List<DaireOpenItem> items) {
            this.items = items;
        }
    }

    public static class DaireOpenItem {

        @SerializedName("kod")
        public final String kod;

        @SerializedName("adresNo")
        public final String adresNo;

        /**
         * Decoded as a String, while GetContactInfoFloorRequest holds pSokakKullanimTipKodu as an
         * Integer, so putting this value into a request needs a parse, for example "3" to 3.
         */
        @SerializedName("kullanimTipKodu")
        public final String kullanimTipKodu;

        @SerializedName("tuikKod")
        public final String tuikKod;

        @SerializedName("icKapiNo")
        public final String icKapiNo;

        public DaireOpenItem(String kod, String adresNo, String kullanimTipKodu, String tuikKod, String icKapiNo) {
            this.kod = kod;
            this.adresNo = adresNo;
            this.kullanimTipKodu = kullanimTipKodu;
            this.tuikKod = tuikKod;
            this.icKapiNo = icKapiNo;
        }
    }
}
