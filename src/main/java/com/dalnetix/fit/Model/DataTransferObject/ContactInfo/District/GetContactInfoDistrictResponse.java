/*
 * Models a reply in which "data" wraps an "items" list, each item holding an Integer "kod" and a
 * string "adi"; status and exception info live in BaseResponse.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContactInfo.District;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetContactInfoDistrictResponse extends BaseResponse {

    @SerializedName("data")
    public final Data data;

    public GetContactInfoDistrictResponse(ExceptionInfoResponse exceptionInfo, boolean status, Data data) {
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
         * A boxed Integer, so a missing or null "kod" decodes to null instead of 0, while a JSON
         * value of 34 becomes Integer 34.
         */
        @SerializedName("kod")
        public final Integer kod;

        @SerializedName("adi")
        public final String adi;

        public Items(Integer kod, String adi) {
            this.kod = kod;
            this.adi = adi;
        }
    }
}
