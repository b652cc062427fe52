/*
 * Response whose "data" key holds one TextingItem with conversation, sender, message, files, date,
 * time, seen, type and idmaster strings; the HTTP code and error code go to BaseResponse alongside
 * error info and the login flag.
 */
package com.dalnetix.fit.Model.DataTransferObject.Doctor.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class SendMessageResponse extends BaseResponse {
    @SerializedName("data")
    public TextingItem data;

    public SendMessageResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isLogged, Integer httpCode, String errorCode, TextingItem data) {
        super(exceptionInfoResponse, isLogged, httpCode, errorCode);
        this.data = data;
    }

    /**
     * Declares no constructor, so only the implicit one exists; its fields stay null until a
     * deserializer or caller sets them, and cSeen is a String rather than a boolean.
     */
    public class TextingItem{
        @SerializedName("idconversation")
        public String idconversation;
        @SerializedName("sender")
        public String sender;
        @SerializedName("cMessage")
        public String cMessage;
        @SerializedName("cFiles")
        public String cFiles;
        @SerializedName("sDate")
        public String sDate;
        @SerializedName("sTime")
        public String sTime;
        @SerializedName("cSeen")
        public String cSeen;
        @SerializedName("cType")
        public String cType;
        @SerializedName("idmaster")
        public String idmaster;
    }
}
