/*
 * Response whose "data" key holds a ListMessageItem with a status string, a listConversation
 * string and a list of MessageData records. Each MessageData mirrors the record shape in
 * GetMessageByDoctorResponse and is keyed by the same JSON names. BaseResponse receives the error
 * info and login flag.
 */
package com.dalnetix.fit.Model.DataTransferObject.Doctor.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMessageListResponse extends BaseResponse {
    /**
     * Mutable and stored as given, so a response built with null data has no list to read.
     */
    @SerializedName("data")
    public ListMessageItem data;

    public GetMessageListResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isLogged, ListMessageItem data) {
        super(exceptionInfoResponse, isLogged);
        this.data = data;
    }

    /**
     * Inner class, so creating one with new needs an enclosing GetMessageListResponse;
     * listConversation is a plain String while list holds the MessageData entries.
     */
    public class ListMessageItem{

        @SerializedName("status")
        public String status;
        @SerializedName("listConversation")
        public String listConversation;
        @SerializedName("list")
        public List<MessageData> list;


        /**
         * Parameter order is status, listConversation, list; the assignment order below differs
         * with no effect, since each field is set independently.
         */
        public ListMessageItem(String status, String listConversation, List<MessageData> list){
            this.status = status;
            this.list = list;
            this.listConversation = listConversation;
        }
    }

    /**
     * Distinct from GetMessageByDoctorResponse.MessageData though keyed identically, so converting
     * between them means copying each field.
     */
    public class MessageData{
        @SerializedName("idconversation")
        public String idconversation;
        @SerializedName("idmessage")
        public String idmessage;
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
        @SerializedName("mID")
        public String mID;
        @SerializedName("mBranch")
        public String mBranch;
        @SerializedName("mTitle")
        public String mTitle;
        @SerializedName("mFirstName")
        public String mFirstName;
        @SerializedName("mLastName")
        public String mLastName;
        @SerializedName("mAvatar")
        public String mAvatar;
        @SerializedName("uFirstName")
        public String uFirstName;
        @SerializedName("uLastName")
        public String uLastName;
        @SerializedName("uAvatar")
        public String uAvatar;
        @SerializedName("texting")
        public String texting;

        /**
         * Seventeen String parameters in field order; a positional swap compiles unnoticed, and no
         * value is parsed or checked, so empty and null strings are kept.
         */
        public MessageData(String idconversation, String idmessage, String sender, String cMessage, String cFiles, String sDate, String sTime,
                           String mID, String mBranch, String mTitle, String mFirstName, String mLastName, String mAvatar, String uFirstName,
                           String uLastName, String uAvatar, String texting){

            this.idconversation = idconversation;
            this.idmessage = idmessage;
            this.sender = sender;
            this.cMessage = cMessage;
            this.cFiles = cFiles;
            this.sDate = sDate;
            this.sTime = sTime;
            this.mID = mID;
            this.mBranch = mBranch;
            this.mTitle = mTitle;
            this.mFirstName = mFirstName;
            this.mLastName = mLastName;
            this.mAvatar = mAvatar;
            this.uFirstName = uFirstName;
            this.uLastName = uLastName;
            this.uAvatar = uAvatar;
            this.texting = texting;
        }
    }
}
