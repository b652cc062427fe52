/*
 * Carries the BaseResponse status fields plus a list of items. Each item pairs a display name with
 * a period value, and both are kept as Strings.
 */
package com.dalnetix.fit.Model.DataTransferObject.Fund;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetPayPeriotResponse extends BaseResponse{
    /**
     * Non-static inner class, so code creating one needs an enclosing response instance. period is
     * a String, so numeric use needs parsing first.
     */
    public class GetPayPeriotItem {

        @SerializedName("periodName")
        public String periodName;

        @SerializedName("period")
        public String period;

        public GetPayPeriotItem(String periodName, String period) {
            this.periodName = periodName;
            this.period = period;
        }
    }
    /**
     * May be null when the payload has no data key, so check it before iterating.
     */
    @SerializedName("data")
    public List<GetPayPeriotItem> data;

    public GetPayPeriotResponse(ExceptionInfoResponse exception, boolean success, Integer errorCount, String errorTxt, List<GetPayPeriotItem> data) {
        super(exception, success, errorCount, errorTxt);
        this.data = data;
    }
}
