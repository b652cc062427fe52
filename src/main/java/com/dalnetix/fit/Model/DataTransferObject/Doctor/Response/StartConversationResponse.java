/*
 * Response holding a user profile under "user": a StartConversationUser with a nested SupportItem
 * under "supports", plus identity, push, notification and credit fields. The constructor passes
 * error info and the login flag to BaseResponse and stores the user as given.
 */
package com.dalnetix.fit.Model.DataTransferObject.Doctor.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class StartConversationResponse extends BaseResponse {
    @SerializedName("user")
    public final StartConversationUser user;

    public StartConversationResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isLogged, StartConversationUser user) {
        super(exceptionInfoResponse, isLogged);
        this.user = user;
    }

    /**
     * audioPlayback is a primitive boolean, so if never set it is false and can't be told apart
     * from an explicit false.
     */
    public class SupportItem{
        @SerializedName("audioPlayback")
        public boolean audioPlayback;

        public SupportItem(boolean audioPlayback){
            this.audioPlayback = audioPlayback;
        }
    }

    public class StartConversationUser{
        @SerializedName("supports")
        public SupportItem supports;
        @SerializedName("anonymous")
        public boolean anonymous;
        @SerializedName("pushProvider")
        public String pushProvider;
        /**
         * notificationCount, credits and age are primitive ints, so an unset value is 0,
         * indistinguishable from a real 0.
         */
        @SerializedName("notificationCount")
        public int notificationCount;
        @SerializedName("createdAt")
        public String createdAt;
        @SerializedName("credits")
        public int credits;
        @SerializedName("_id")
        public String _id;
        @SerializedName("name")
        public String name;
        @SerializedName("gender")
        public String gender;
        @SerializedName("registeredBy")
        public String registeredBy;
        @SerializedName("age")
        public int age;
        @SerializedName("email")
        public String email;

        /**
         * Argument order differs from field order: createdAt comes eleventh, after email and
         * registeredBy, and age is last. Several adjacent Strings mean a swap such as name and
         * gender compiles silently.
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
