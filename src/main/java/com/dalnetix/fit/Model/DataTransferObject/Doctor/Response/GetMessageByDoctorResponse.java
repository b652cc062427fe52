/*
 * Response listing message records under the "data" key, one MessageData per message. Each record
 * joins the message content (text, files, date and time strings) with fields for the m-prefixed
 * and u-prefixed participants, all as unparsed strings. The constructor forwards error info and
 * the login flag to BaseResponse and keeps the list reference as given.
 */
package com.dalnetix.fit.Model.DataTransferObject.Doctor.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMessageByDoctorResponse extends BaseResponse {
    @SerializedName("data")
    public List<MessageData> data;

    public GetMessageByDoctorResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isLogged, List<MessageData> data) {
        super(exceptionInfoResponse, isLogged);
        this.data = data;

    }

    /**
     * A separate type from GetMessageListResponse.MessageData despite identical keys, so an
     * instance of one can't be passed where the other is expected without copying fields.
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
         * All seventeen parameters are Strings in positional order, so a swapped pair such as
         * sDate and sTime compiles silently; date and time stay separate and unparsed, so ordering
         * messages needs the caller to combine them.
         */
        public MessageData(String idconversation, String idmessage, String sender, String cMessage, String cFiles, String sDate,
                           String sTime, String mID, String mBranch, String mTitle, String mFirstName, String mLastName, String mAvatar,
                           String uFirstName, String uLastName, String uAvatar, String texting){
            this.idconversation = idconversation;
            this.idmessage = idmessage;
            this.sender = sender;
            this.cMessage = cMessage;
            this.cFiles = cFiles;
            this.sDate = sDate;
            this.sTime = sTime;
            this.mID= mID;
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
