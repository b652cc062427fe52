package com.dalnetix.fit.Model.DataTransferObject.Doctor.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.util.List;

/**
 * Uses the four-argument BaseResponse constructor, so httpCode and errorCode can be set, unlike
 * the two-argument responses.
 */
public class ListConversationResponse extends BaseResponse {
    @c_2("conversationList")
    public final List<ConversationItem> conversationList;

    public ListConversationResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isLogged, Integer httpCode, String errorCode, List<ConversationItem> conversationList) {
        super(exceptionInfoResponse, isLogged, httpCode, errorCode);
        this.conversationList = conversationList;
    }

    /**
     * Summary of the latest message in a conversation; the date and time are separate strings.
     */
    public class LastMessage{
        @c_2("cMessage")
        public String cMessage;
        @c_2("cFiles")
        public String cFiles;
        @c_2("cType")
        public String cType;
        @c_2("sDate")
        public String sDate;
        @c_2("sTime")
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
     * Each entry of conversationList; listMessage is a String, and lastMessage may be null if the
     * key is absent.
     */
    public class ConversationItem{
        @c_2("idconversation")
        public String idconversation;
        @c_2("status")
        public String status;
        @c_2("lastMessage")
        public LastMessage lastMessage;
        @c_2("mBranch")
        public String mBranch;
        @c_2("mTitle")
        public String mTitle;
        @c_2("mFirstName")
        public String mFirstName;
        @c_2("mLastName")
        public String mLastName;
        @c_2("mAvatar")
        public String mAvatar;
        @c_2("idapp")
        public String idapp;
        @c_2("uFirstName")
        public String uFirstName;
        @c_2("uLastName")
        public String uLastName;
        @c_2("uAvatar")
        public String uAvatar;
        @c_2("listMessage")
        public String listMessage;
        @c_2("idmaster")
        public String idmaster;
        @c_2("sDate")
        public String sDate;
        @c_2("sTime")
        public String sTime;
        @c_2("texting")
        public String texting;


        /**
         * Parameter order differs from the field order, for example idapp and texting come before
         * mAvatar, so calls must follow this signature and not the field list.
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
