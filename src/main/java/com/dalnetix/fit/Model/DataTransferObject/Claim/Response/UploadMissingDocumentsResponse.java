/*
 * Wraps a reply carrying a single string under "data". BaseResponse gets the exception info, popup
 * flag, message code and view message through super.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class UploadMissingDocumentsResponse extends BaseResponse {

    /**
     * Final, so after construction only Gson's reflection writes to it.
     */
    @SerializedName("data")
    public final String data;

    public UploadMissingDocumentsResponse(ExceptionInfoResponse exceptionInfoResponse,
                                          boolean isPopUp,
                                          Integer messageCode,
                                          String viewInfoMessage,
                                          String data) {
        super(exceptionInfoResponse, isPopUp, messageCode, viewInfoMessage);
        this.data = data;
    }
}
