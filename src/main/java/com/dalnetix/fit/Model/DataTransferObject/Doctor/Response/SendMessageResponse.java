package com.dalnetix.fit.Model.DataTransferObject.Doctor.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

/**
 * Uses the four-argument BaseResponse constructor, so httpCode and errorCode are passed through.
 */
public class SendMessageResponse extends BaseResponse {
    @c_2("data")
    public TextingItem data;

    public SendMessageResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isLogged, Integer httpCode, String errorCode, TextingItem data) {
        super(exceptionInfoResponse, isLogged, httpCode, errorCode);
        this.data = data;
    }

    /**
     * No constructor is declared, so fields are filled only through deserialization or direct
     * assignment.
     */
    public class TextingItem{
        @c_2("idconversation")
        public String idconversation;
        @c_2("sender")
        public String sender;
        @c_2("cMessage")
        public String cMessage;
        @c_2("cFiles")
        public String cFiles;
        @c_2("sDate")
        public String sDate;
        @c_2("sTime")
        public String sTime;
        @c_2("cSeen")
        public String cSeen;
        @c_2("cType")
        public String cType;
        @c_2("idmaster")
        public String idmaster;
    }
}
