/*
 * Response extending BaseResponse with a single int count; the constructor forwards exceptionInfo
 * and response to the base and stores the count.
 */
package com.dalnetix.fit.Model.DataTransferObject.Notification.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class GetNotificationCountResponse extends BaseResponse {

    @SerializedName("count")
    public final int count;

    public GetNotificationCountResponse(ExceptionInfoResponse exceptionInfo, boolean response, int count) {
        super(exceptionInfo, response);
        this.count = count;
    }
}
