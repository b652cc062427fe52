package com.dalnetix.fit.Model.DataTransferObject.Doctor.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.util.List;

/**
 * Unlike GetMessageListResponse, data here is a plain list, not a wrapper with status.
 */
public class GetMessageByDoctorResponse extends BaseResponse {
    @c_2("data")
    public List<MessageData> data;

    public GetMessageByDoctorResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isLogged, List<MessageData> data) {
        super(exceptionInfoResponse, isLogged);
        this.data = data;

    }

    /**
     * Has the same keys as GetMessageListResponse.MessageData but is a separate type, so the two
     * are not interchangeable and changes to one must be copied to the other by hand. Dates and
     * times stay strings as received.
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
         * Seventeen String parameters in key order; swapping any two still compiles, so check
         * positions when calling.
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
