/*
 * Maps the reply to a contact change: a message and a Boolean status under the keys message and
 * status. The common fields go through the two-argument BaseResponse constructor.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Change;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class GetContactInfoChangeResponse extends BaseResponse {

    @SerializedName("message")
    public final String message;

    /**
     * Boxed, so a missing status stays null; treat null apart from false.
     */
    @SerializedName("status")
    public final Boolean status;

    public GetContactInfoChangeResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isPopUp, String message, Boolean status) {
        super(exceptionInfoResponse, isPopUp);
        this.message = message;
        this.status = status;
    }
}
