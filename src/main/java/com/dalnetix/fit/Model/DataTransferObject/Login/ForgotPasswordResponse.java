/*
 * Reply to a forgotten-password request that adds a customerId and loginToken to the BaseResponse
 * fields, which the first two constructor arguments fill.
 */
package com.dalnetix.fit.Model.DataTransferObject.Login;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordResponse extends BaseResponse {

    /**
     * Each key matches its field name, so renaming a field keeps the JSON key fixed while the
     * annotation stays.
     */
    @SerializedName("customerId")
    public final String customerId;
    @SerializedName("loginToken")
    public final String loginToken;

    public ForgotPasswordResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isException, String customerId, String loginToken) {

        super(exceptionInfoResponse, isException);
        this.customerId = customerId;
        this.loginToken = loginToken;
    }
}
