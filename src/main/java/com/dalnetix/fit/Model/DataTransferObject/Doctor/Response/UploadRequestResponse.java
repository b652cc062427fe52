/*
 * Immutable response with two strings, signed_request and url, read from keys of the same
 * underscore-style names; both are stored as given and the other arguments go to BaseResponse.
 */
package com.dalnetix.fit.Model.DataTransferObject.Doctor.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class UploadRequestResponse extends BaseResponse {
    @SerializedName("signed_request")
    public final String signed_request;
    @SerializedName("url")
    public final String url;

    public UploadRequestResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isLogged, String signed_request, String url) {
        super(exceptionInfoResponse, isLogged);
        this.signed_request = signed_request;
        this.url = url;
    }
}
