/*
 * Returns one boolean, read from the JSON key "data", beside BaseResponse's exception info and
 * success flag.
 */
package com.dalnetix.fit.Model.DataTransferObject.Profile;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class DeleteAllPlanResponse extends BaseResponse {
    /**
     * This field is primitive, so it is never null; an absent value cannot be told apart from
     * false.
     */
    @SerializedName("data")
    public final boolean data;

    public DeleteAllPlanResponse(ExceptionInfoResponse exceptionInfo, boolean createdSuccessfully, boolean data) {
        super(exceptionInfo, createdSuccessfully);
        this.data = data;
    }
}
