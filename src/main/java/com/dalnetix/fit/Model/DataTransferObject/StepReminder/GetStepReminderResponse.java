/*
 * Response carrying one stored step reminder: its id, step target, notification flag and reminder
 * times, on top of BaseResponse's success and exception fields. Every field is final and set only
 * by the constructor, and @SerializedName fixes each JSON key.
 */
package com.dalnetix.fit.Model.DataTransferObject.StepReminder;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetStepReminderResponse extends BaseResponse {

    /**
     * The field is a boxed Integer but the constructor takes int, so a value built in code is
     * always autoboxed to a non-null Integer.
     */
    @SerializedName("id")
    public final Integer id;

    @SerializedName("target")
    public final int target;

    @SerializedName("isAllowNotification")
    public final boolean isAllowNotification;

    @SerializedName("stepReminderDetailItemList")
    public final List<StepReminderDetailItem> stepReminderDetailItemList;


    public GetStepReminderResponse(ExceptionInfoResponse exceptionInfo,
                                   boolean isSuccess,
                                   int id,
                                   int target,
                                   boolean isAllowNotification,
                                   List<StepReminderDetailItem> stepReminderDetailItemList) {
        super(exceptionInfo, isSuccess);
        this.id = id;
        this.target = target;
        this.isAllowNotification = isAllowNotification;
        this.stepReminderDetailItemList = stepReminderDetailItemList;
    }

    /**
     * Non-static inner class, so creating one with new needs an enclosing GetStepReminderResponse
     * instance. Its type is also distinct from SaveStepReminderRequest.StepReminderDetailItem.
     */
    public class StepReminderDetailItem {

        @SerializedName("id")
        public Integer id;

        /**
         * The time is kept as a raw string; no parsing or format check happens here.
         */
        @SerializedName("detailTime")
        public String detailTime;

        public StepReminderDetailItem(Integer id, String detailTime) {
            this.id = id;
            this.detailTime = detailTime;
        }
    }
}
