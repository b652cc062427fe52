/*
 * Response model whose data object wraps a list of items. Each item holds a kod and adi pair plus
 * the bucakKod, bucakAdi and bucakKoyAdi values. Gson fills each field from the JSON key named in
 * its @SerializedName. Success and error details go to BaseResponse.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Village;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetContactInfoVillageResponse extends BaseResponse {

    @SerializedName("data")
    public final Data data;

    public GetContactInfoVillageResponse(ExceptionInfoResponse exceptionInfoResponse,
                                         boolean success,
                                         Data data) {
        super(exceptionInfoResponse, success);
        this.data = data;
    }

    /**
     * An inner class, not static, so an instance needs an enclosing response; the list is kept as
     * passed, with no copy.
     */
    public class Data {
        @SerializedName("items")
        public final List<Items> items;

        public Data(List<Items> items) {
            this.items = items;
        }
    }

    /**
     * The annotation strings, not the Java names, must match the JSON keys, so renaming a field is
     * harmless but editing an annotation breaks mapping; the boxed Integer fields can hold null.
     */
    public static class Items {

        @SerializedName("bucakKod")
        public final Integer bucakKod;
        @SerializedName("bucakAdi")
        public final String bucakAdi;
        @SerializedName("bucakKoyAdi")
        public final String bucakKoyAdi;
        @SerializedName("kod")
        public final Integer kod;
        @SerializedName("adi")
        public final String adi;

        public Items(Integer bucakKod, String bucakAdi, String bucakKoyAdi, Integer kod, String adi) {
            this.bucakKod = bucakKod;
            this.bucakAdi = bucakAdi;
            this.bucakKoyAdi = bucakKoyAdi;
            this.kod = kod;
            this.adi = adi;
        }
    }
}
