/*
 * Result of a step-reminder range query. It adds a list of per-day step records to BaseResponse's
 * success and exception fields, and @SerializedName sets the JSON key for that list instead of the
 * field name.
 */
package com.dalnetix.fit.Model.DataTransferObject.StepReminder;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetStepReminderDateRangeResponse extends BaseResponse {

    /**
     * Gson reads and writes this list under the annotated key, so renaming the Java field leaves
     * the JSON key unchanged.
     */
    @SerializedName("stepReminderDetailDateRangePerDayList")
    public final List<DataObject> list;

    public GetStepReminderDateRangeResponse(ExceptionInfoResponse exceptionInfo, boolean isSuccess, List<DataObject> list) {
        super(exceptionInfo, isSuccess);
        this.list = list;
    }

    public static class DataObject implements Serializable {

        @SerializedName("id")
        public Integer id;

        @SerializedName("detailDate")
        public String detailDate;

        /**
         * Boxed Double, so it can hold null, which a primitive double cannot.
         */
        @SerializedName("step")
        public Double step;

        public DataObject(Integer id, String detailDate, Double step) {
            this.id = id;
            this.detailDate = detailDate;
            this.step = step;
        }
    }
}
