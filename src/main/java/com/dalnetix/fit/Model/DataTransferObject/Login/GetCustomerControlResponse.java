/*
 * Reply to a customer check that holds a single isSucess flag on top of the BaseResponse fields.
 */
package com.dalnetix.fit.Model.DataTransferObject.Login;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class GetCustomerControlResponse extends BaseResponse {

    /**
     * The key is spelled isSucess as written. The primitive constructor argument is boxed, so a
     * constructed instance never holds null here.
     */
    @SerializedName("isSucess")
    public final Boolean isSucess;

    public GetCustomerControlResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isException, boolean isSucess) {

        super(exceptionInfoResponse, isException);
        this.isSucess = isSucess;
    }
}
