/*
 * Response carrying a list of ActiveFoundItem entries, each with a name, id and ratio under the
 * JSON keys given by SerializedName. The constructor only forwards exceptionInfo and success to
 * BaseResponse, so data stays null until deserialization or a caller fills it.
 */
package com.dalnetix.fit.Model.DataTransferObject.Fund;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActiveFoundListResponse extends BaseResponse {

    @SerializedName("data")
    public List<ActiveFoundItem> data;

    /**
     * Non-static inner class, so creating one with new needs an enclosing ActiveFoundListResponse,
     * as in response.new ActiveFoundItem(name, id, ratio).
     */
    public class ActiveFoundItem {

        @SerializedName("foundName")
        public String foundName;

        @SerializedName("foundId")
        public Number foundId;

        // orani int ya da float döner
        @SerializedName("foundRatio")
        public Number foundRatio;

        public ActiveFoundItem(String foundName, Number foundId, Number foundRatio) {
            this.foundName = foundName;
            this.foundId = foundId;
            this.foundRatio = foundRatio;
        }
    }

    public ActiveFoundListResponse(ExceptionInfoResponse exceptionInfo, boolean success) {
        super(exceptionInfo, success);
    }
}
