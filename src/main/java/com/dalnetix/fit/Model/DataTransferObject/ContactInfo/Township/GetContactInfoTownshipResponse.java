/*
 * Response model whose data object wraps a list of items, each holding a kod and adi pair. Gson
 * maps the JSON keys data, items, kod and adi onto these fields through @SerializedName. Success
 * and error information go to BaseResponse through the super call.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Township;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetContactInfoTownshipResponse extends BaseResponse {

    @SerializedName("data")
    public final Data data;

    public GetContactInfoTownshipResponse(ExceptionInfoResponse exceptionInfoResponse,
                                          boolean success,
                                          Data data) {
        super(exceptionInfoResponse, success);
        this.data = data;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing response object. The
     * items list is stored as passed, with no copy, so changes a caller makes to that list show
     * through.
     */
    public class Data {
        @SerializedName("items")
        public final List<Items> items;

        public Data(List<Items> items) {
            this.items = items;
        }
    }

    /**
     * A static nested class, so it can be built without a response object; the boxed kod can hold
     * null.
     */
    public static class Items {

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
