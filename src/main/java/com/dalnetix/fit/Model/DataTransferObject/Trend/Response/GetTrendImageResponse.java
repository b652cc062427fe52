/*
 * Wraps a server reply for a single trend image: two title strings and a file URL filled by Gson
 * from the annotated keys, plus the success flag and exception info from the base class.
 */
package com.dalnetix.fit.Model.DataTransferObject.Trend.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class GetTrendImageResponse extends BaseResponse {
    @SerializedName("firstTitle")
    public String firstTitle;
    @SerializedName("secondTitle")
    public String secondTitle;
    @SerializedName("fileUrl")
    public String fileUrl;

    public GetTrendImageResponse(ExceptionInfoResponse exceptionInfo, boolean isSuccess,
                                 String firstTitle_, String secondTitle_, String fileUrl_) {
        super(exceptionInfo, isSuccess);
        firstTitle = firstTitle_;
        secondTitle = secondTitle_;
        fileUrl = fileUrl_;
    }
}
