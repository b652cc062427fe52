/*
 * Models a reply whose "data" key holds a JSON array directly, not an object wrapping "items" as
 * in the City response. Each element carries ulke_Kod, ulke_Ad and ulke_Hyt_Kod, and BaseResponse
 * handles status and exception info.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Country;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetContactInfoCountryResponse extends BaseResponse {

    @SerializedName("data")
    public final List<Data> data;

    public GetContactInfoCountryResponse(ExceptionInfoResponse exceptionInfo, boolean status, List<Data> data) {
        super(exceptionInfo, status);
        this.data = data;
    }

    /**
     * Has the same three fields as CpUlke, so a chosen element maps directly onto one.
     */
    public static class Data {

        @SerializedName("ulke_Kod")
        public final String ulke_Kod;

        @SerializedName("ulke_Ad")
        public final String ulke_Ad;

        @SerializedName("ulke_Hyt_Kod")
        public final String ulke_Hyt_Kod;

        public Data(String ulke_Kod, String ulke_Ad, String ulke_Hyt_Kod) {
            this.ulke_Kod = ulke_Kod;
            this.ulke_Ad = ulke_Ad;
            this.ulke_Hyt_Kod = ulke_Hyt_Kod;
        }
    }
}
