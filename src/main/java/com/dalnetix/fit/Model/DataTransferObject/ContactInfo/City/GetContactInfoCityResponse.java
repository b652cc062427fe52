/*
 * Models a Gson-decoded reply whose "data" object wraps an "items" list of entries, each holding
 * il_Kod, il_Ad and il_Hyt_Kod as strings. Status and exception info come from BaseResponse
 * through the super call.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContactInfo.City;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetContactInfoCityResponse extends BaseResponse {

    @SerializedName("data")
    public final Data data;

    public GetContactInfoCityResponse(ExceptionInfoResponse exceptionInfo, boolean status, Data data) {
        super(exceptionInfo, status);
        this.data = data;
    }

    public static class Data {

        /**
         * Gson fills this by key name, so a reply without an "items" key leaves the list null
         * rather than empty.
         */
        @SerializedName("items")
        public final List<Items> items;

        public Data(List<Items> items) {
            this.items = items;
        }
    }

    /**
     * Has the same three fields as CpIl, so an item can be copied into a CpIl field for field.
     */
    public static class Items {

        @SerializedName("il_Kod")
        public final String il_Kod;

        @SerializedName("il_Ad")
        public final String il_Ad;

        @SerializedName("il_Hyt_Kod")
        public final String il_Hyt_Kod;

        public Items(String il_Kod, String il_Ad, String il_Hyt_Kod) {
            this.il_Kod = il_Kod;
            this.il_Ad = il_Ad;
            this.il_Hyt_Kod = il_Hyt_Kod;
        }
    }
}
