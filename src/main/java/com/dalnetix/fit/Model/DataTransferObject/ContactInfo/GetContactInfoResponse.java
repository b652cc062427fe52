package com.dalnetix.fit.Model.DataTransferObject.ContactInfo;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

/**
 * Contact details response; data may be null, and so may each of its fields.
 */
public class GetContactInfoResponse extends BaseResponse {

    @c_2("data")
    public final Data data;

    public GetContactInfoResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isPopUp, Data data) {
        super(exceptionInfoResponse, isPopUp);
        this.data = data;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing response instance.
     */
    public class Data {

        @c_2("gsm")
        public final String gsm;

        @c_2("phone")
        public final String phone;

        @c_2("email")
        public final String email;

        @c_2("address")
        public final String address;

        public Data(String gsm, String phone, String email, String address) {
            this.gsm = gsm;
            this.phone = phone;
            this.email = email;
            this.address = address;
        }
    }
}
