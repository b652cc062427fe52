/*
 * Error detail nested in responses as exceptionInfo: a message and an integer code; unlike the
 * response types, it does not extend BaseResponse.
 */
package com.dalnetix.fit.Model.DataTransferObject;

import com.google.gson.annotations.SerializedName;

public class ExceptionInfoResponse {

    @SerializedName("message")
    public final String message;
    @SerializedName("code")
    public final int code;

    public ExceptionInfoResponse(String message, int code) {
        this.message = message;
        this.code = code;
    }
}
