/*
 * Wraps a reply whose only payload is one string under the JSON key "data". The constructor passes
 * the BaseResponse fields through super.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class SendMessageFileManagerResponse extends BaseResponse {

    /**
     * Final and set only by the constructor; when Gson builds the object from JSON, it fills the
     * field by reflection.
     */
    @SerializedName("data")
    public final String data;

    public SendMessageFileManagerResponse(ExceptionInfoResponse exceptionInfoResponse,
                                          boolean isPopUp,
                                          Integer messageCode,
                                          String viewInfoMessage,
                                          String data) {
        super(exceptionInfoResponse, isPopUp, messageCode, viewInfoMessage);
        this.data = data;
    }
}
