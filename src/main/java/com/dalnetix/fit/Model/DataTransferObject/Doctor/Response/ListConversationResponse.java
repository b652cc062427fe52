/*
 * Response listing conversation summaries under "conversationList". Each ConversationItem combines
 * conversation identifiers and status, the m-prefixed and u-prefixed participant fields, its own
 * date and time strings, and a nested LastMessage with text, files, type, date and time strings.
 * Unlike most sibling responses, the constructor also forwards an HTTP code and an error code to
 * BaseResponse.
 */
package com.dalnetix.fit.Model.DataTransferObject.Doctor.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListConversationResponse extends BaseResponse {
    @SerializedName("conversationList")
    public final List<ConversationItem> conversationList;

    /**
     * httpCode is a boxed Integer and can be null; it and errorCode go to the four-argument
     * BaseResponse constructor, and the list is kept by reference.
     */
    public ListConversationResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isLogged, Integer httpCode, String errorCode, List<ConversationItem> conversationList) {
        super(exceptionInfoResponse, isLogged, httpCode, errorCode);
        this.conversationList = conversationList;
    }

    /**
     * Its sDate and sTime are separate fields from the enclosing ConversationItem's own sDate and
     * sTime keys, so the two pairs can hold different values.
     */
    public class LastMessage{
        @SerializedName("cMessage")
        public String cMessage;
        @SerializedName("cFiles")
        public String cFiles;
        @SerializedName("cType")
        public String cType;
        @SerializedName("sDate")
        public String sDate;
        @SerializedName("sTime")
        public String sTime;

        public LastMessage(String cMessage, String cFiles, String cType, String sDate,
                           String sTime) {
            this.cMessage = cMessage;
            this.cFiles = cFiles;
            this.cType = cType;
            this.sDate = sDate;
            this.sTime = sTime;
        }

    }

    /**
     * listMessage is a String here, not a list, and idapp and idmaster are separate identifier
     * keys.
     */
    public class ConversationItem{
        @SerializedName("idconversation")
        public String idconversation;
        @SerializedName("status")
        public String status;
        @SerializedName("lastMessage")
        public LastMessage lastMessage;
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
        @SerializedName("idapp")
        public String idapp;
        @SerializedName("uFirstName")
        public String uFirstName;
        @SerializedName("uLastName")
        public String uLastName;
        @SerializedName("uAvatar")
        public String uAvatar;
        @SerializedName("listMessage")
        public String listMessage;
        @SerializedName("idmaster")
        public String idmaster;
        @SerializedName("sDate")
        public String sDate;
        @SerializedName("sTime")
        public String sTime;
        @SerializedName("texting")
        public String texting;


        /**
         * Parameter order differs from field order: lastMessage is the third argument, and idapp
         * and texting come right after mLastName, before mAvatar. With sixteen String parameters a
         * misplaced argument still compiles, so match calls to this signature rather than to the
         * field list.
         */
        public ConversationItem(String idconversation, String status, LastMessage lastMessage, String mBranch,
                                String mTitle, String mFirstName, String mLastName, String idapp, String texting,
                                String mAvatar, String uFirstName, String uLastName, String uAvatar, String listMessage,
                                String idmaster, String sDate, String sTime){
            this.idconversation = idconversation;
            this.status = status;
            this.mBranch = mBranch;
            this.lastMessage = lastMessage;
            this.mTitle = mTitle;
            this.mFirstName = mFirstName;
            this.mLastName = mLastName;
            this.mAvatar = mAvatar;
            this.idapp = idapp;
            this.uFirstName = uFirstName;
            this.uLastName = uLastName;
            this.uAvatar = uAvatar;
            this.listMessage = listMessage;
            this.idmaster = idmaster;
            this.sDate = sDate;
            this.sTime = sTime;
            this.texting = texting;
        }
    }
}
