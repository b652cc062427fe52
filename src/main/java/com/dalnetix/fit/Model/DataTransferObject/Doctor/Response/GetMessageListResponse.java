package com.dalnetix.fit.Model.DataTransferObject.Doctor.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.util.List;

/**
 * The list sits one level down, inside data, next to status and listConversation.
 */
public class GetMessageListResponse extends BaseResponse {
    @c_2("data")
    public ListMessageItem data;

    public GetMessageListResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isLogged, ListMessageItem data) {
        super(exceptionInfoResponse, isLogged);
        this.data = data;
    }

    /**
     * listConversation is a String, not a list, even though its name suggests otherwise.
     */
    public class ListMessageItem{

        @c_2("status")
        public String status;
        @c_2("listConversation")
        public String listConversation;
        @c_2("list")
        public List<MessageData> list;


        /**
         * Assignment order differs from the parameter order, which has no effect; the parameters
         * themselves are status, listConversation, list.
         */
        public ListMessageItem(String status, String listConversation, List<MessageData> list){
            this.status = status;
            this.list = list;
            this.listConversation = listConversation;
        }
    }

    /**
     * Duplicates GetMessageByDoctorResponse.MessageData key for key; keep both in step when the
     * wire format changes.
     */
    public class MessageData{
        @c_2("idconversation")
        public String idconversation;
        @c_2("idmessage")
        public String idmessage;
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
        @c_2("mID")
        public String mID;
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
        @c_2("uFirstName")
        public String uFirstName;
        @c_2("uLastName")
        public String uLastName;
        @c_2("uAvatar")
        public String uAvatar;
        @c_2("texting")
        public String texting;

        /**
         * Parameters follow the field order; all seventeen are Strings, so a misplaced argument
         * still compiles.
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
