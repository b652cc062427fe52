/*
 * Maps a contact lookup reply. BaseResponse fields go through super, and the payload is an inner
 * Data holding gsm, phone, email and address under keys of the same names.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContactInfo;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class GetContactInfoResponse extends BaseResponse {

    @SerializedName("data")
    public final Data data;

    public GetContactInfoResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isPopUp, Data data) {
        super(exceptionInfoResponse, isPopUp);
        this.data = data;
    }

    /**
     * All four values are single strings, so this address is free text rather than the structured
     * AdressDetail that a change request sends.
     */
    public class Data {

        /**
         * Any of these keys may be absent, leaving the field null.
         */
        @SerializedName("gsm")
        public final String gsm;

        @SerializedName("phone")
        public final String phone;

        @SerializedName("email")
        public final String email;

        @SerializedName("address")
        public final String address;

        public Data(String gsm, String phone, String email, String address) {
            this.gsm = gsm;
            this.phone = phone;
            this.email = email;
            this.address = address;
        }
    }
}
