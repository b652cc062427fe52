package com.dalnetix.fit.Model.DataTransferObject.Notification.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.io.Serializable;
import java.util.List;

/**
 * The list field is not final, so a holder of the response can replace it after construction.
 */
public class GetFitNotificationResponse extends BaseResponse {

    @c_2("fitNotificationList")
    public List<FitNotificationItem> fitNotificationList;


    /**
     * Implements Serializable so items can be passed by serialization; every field type must stay
     * serializable for that to keep working.
     */
    public static class FitNotificationItem implements Serializable {
        @c_2("id")
        public Integer id;
        @c_2("title")
        public String title;
        @c_2("message")
        public String message;
        @c_2("notificationType")
        public String notificationType;
        @c_2("pushDate")
        public String pushDate;
        /**
         * Primitive booleans read false when absent rather than null, so a missing key cannot be
         * told apart from an explicit false.
         */
        @c_2("isRead")
        public boolean isRead;
        @c_2("isDeleted")
        public boolean isDeleted;
        @c_2("imageUrl")
        public String imageUrl;
        /**
         * isSlidable is not set by the constructor, so it keeps its default of false unless it is
         * assigned separately.
         */
        @c_2("isSlidable")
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
