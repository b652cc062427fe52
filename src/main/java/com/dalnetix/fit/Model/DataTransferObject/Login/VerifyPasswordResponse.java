/*
 * Reply to password verification that holds a session id, its timeout, the userName and a new
 * token, plus the BaseResponse fields.
 */
package com.dalnetix.fit.Model.DataTransferObject.Login;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class VerifyPasswordResponse extends BaseResponse {

    @SerializedName("sessionId")
    public final String sessionId;
    /**
     * Boxed Integer, so a missing or null key leaves it null, and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("sessionTimeOut")
    public final Integer sessionTimeOut;
    @SerializedName("userName")
    public final String userName;
    @SerializedName("newToken")
    public final String newToken;

    /**
     * Unlike the other responses here, the BaseResponse arguments come last, after the four
     * fields.
     */
    public VerifyPasswordResponse(String sessionId,
                                  Integer sessionTimeOut,
                                  String userName,
                                  String newToken,
                                  ExceptionInfoResponse exceptionInfoResponse,
                                  boolean isException) {

        super(exceptionInfoResponse,isException);
        this.sessionId = sessionId;
        this.sessionTimeOut = sessionTimeOut;
        this.userName = userName;
        this.newToken = newToken;
    }
}
