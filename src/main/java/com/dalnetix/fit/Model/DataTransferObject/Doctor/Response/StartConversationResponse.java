package com.dalnetix.fit.Model.DataTransferObject.Doctor.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

/**
 * Uses the two-argument BaseResponse constructor; user holds the profile returned when a
 * conversation opens.
 */
public class StartConversationResponse extends BaseResponse {
    @c_2("user")
    public final StartConversationUser user;

    public StartConversationResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isLogged, StartConversationUser user) {
        super(exceptionInfoResponse, isLogged);
        this.user = user;
    }

    public class SupportItem{
        @c_2("audioPlayback")
        public boolean audioPlayback;

        public SupportItem(boolean audioPlayback){
            this.audioPlayback = audioPlayback;
        }
    }

    /**
     * Numeric fields are primitive ints, so missing keys read as 0, not null.
     */
    public class StartConversationUser{
        @c_2("supports")
        public SupportItem supports;
        @c_2("anonymous")
        public boolean anonymous;
        @c_2("pushProvider")
        public String pushProvider;
        @c_2("notificationCount")
        public int notificationCount;
        @c_2("createdAt")
        public String createdAt;
        @c_2("credits")
        public int credits;
        @c_2("_id")
        public String _id;
        @c_2("name")
        public String name;
        @c_2("gender")
        public String gender;
        @c_2("registeredBy")
        public String registeredBy;
        @c_2("age")
        public int age;
        @c_2("email")
        public String email;

        /**
         * Parameter order differs from the field order, for example createdAt comes near the end
         * and age is last, so match this signature exactly.
         */
        public StartConversationUser(SupportItem supports, boolean anonymous, String pushProvider, int notificationCount, int credits, String _id,
                                     String name, String gender, String email, String registeredBy, String createdAt, int age){
            this.supports = supports;
            this.anonymous = anonymous;
            this.pushProvider = pushProvider;
            this.notificationCount = notificationCount;
            this.createdAt = createdAt;
            this.credits = credits;
            this._id = _id;
            this.name = name;
            this.gender = gender;
            this.registeredBy = registeredBy;
            this.age = age;
            this.email = email;
        }

    }
}
