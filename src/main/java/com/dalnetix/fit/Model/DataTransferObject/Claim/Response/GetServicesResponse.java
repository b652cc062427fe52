/*
 * Returns a list of service entries under the JSON key getServices and reuses the item type
 * defined in GetSuggestedServiceResponse, so both responses parse into one shape.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetServicesResponse extends BaseResponse {

    /**
     * SuggestedServiceItem is an inner class of GetSuggestedServiceResponse, so creating one by
     * hand needs an instance of that class.
     */
    @SerializedName("getServices")
    public final List<GetSuggestedServiceResponse.SuggestedServiceItem> getServices;

    public GetServicesResponse(ExceptionInfoResponse exceptionInfo, boolean success, Integer resultCode, String resultMessage,
                               List<GetSuggestedServiceResponse.SuggestedServiceItem> getServices) {
        super(exceptionInfo, success, resultCode, resultMessage);
        this.getServices = getServices;
    }


}
