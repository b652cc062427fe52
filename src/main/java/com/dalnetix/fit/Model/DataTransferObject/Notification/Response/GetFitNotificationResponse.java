/*
 * Response extending BaseResponse that holds a list of notification items, each mapped from JSON
 * through Gson keys. The list field is not final and is stored as passed, so it can be replaced or
 * changed after construction.
 */
package com.dalnetix.fit.Model.DataTransferObject.Notification.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetFitNotificationResponse extends BaseResponse {

    @SerializedName("fitNotificationList")
    public List<FitNotificationItem> fitNotificationList;


    /**
     * Static nested class, so it can be created without a GetFitNotificationResponse instance;
     * Serializable lets items go through Java serialization, which works here because every field
     * type is a String, Integer or boolean.
     */
    public static class FitNotificationItem implements Serializable {
        @SerializedName("id")
        public Integer id;
        @SerializedName("title")
        public String title;
        @SerializedName("message")
        public String message;
        @SerializedName("notificationType")
        public String notificationType;
        /**
         * The push date stays a raw string; no parsing or format check happens here.
         */
        @SerializedName("pushDate")
        public String pushDate;
        @SerializedName("isRead")
        public boolean isRead;
        @SerializedName("isDeleted")
        public boolean isDeleted;
        @SerializedName("imageUrl")
        public String imageUrl;
        /**
         * isSlidable is not a constructor parameter, so items built in code start with false until
         * it is assigned.
         */
        @SerializedName("isSlidable")
        public boolean isSlidable;

        public FitNotificationItem(Integer id, String title, String message, String notificationType, String pushDate, boolean isRead, boolean isDeleted, String imageUrl) {
            this.id = id;
            this.title = title;
            this.message = message;
            this.notificationType = notificationType;
            this.pushDate = pushDate;
            this.isRead = isRead;
            this.isDeleted = isDeleted;
            this.imageUrl = imageUrl;
        }
    }

    public GetFitNotificationResponse(ExceptionInfoResponse exceptionInfo, boolean response, List<FitNotificationItem> fitNotificationList) {
        super(exceptionInfo, response);
        this.fitNotificationList = fitNotificationList;
    }
}
