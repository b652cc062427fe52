/*
 * Response listing related persons as customerId/userName pairs under relatedPersonInfoList.
 * Unlike the other responses here, it passes statusCode and updateDate through to the base
 * envelope.
 */
package com.dalnetix.fit.Model.DataTransferObject;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetRelatedPersonInfoResponse extends BaseResponse {

    public class RelatedPersonInfoItem {
        @SerializedName("customerId")
        public String customerId;

        @SerializedName("userName")
        public String userName;

        public RelatedPersonInfoItem(String customerId, String userName) {
            this.customerId = customerId;
            this.userName = userName;
        }
    }

    @SerializedName("relatedPersonInfoList")
    public List<RelatedPersonInfoItem> relatedPersonInfoList;

    /**
     * Uses the four-argument base constructor, so a null statusCode is stored as null rather than
     * defaulted to 0.
     */
    public GetRelatedPersonInfoResponse(ExceptionInfoResponse exceptionInfo, boolean isSuccessful, Integer statusCode, String updateDate, List<RelatedPersonInfoItem> relatedPersonInfoList) {
        super(exceptionInfo, isSuccessful, statusCode, updateDate);
        this.relatedPersonInfoList = relatedPersonInfoList;
    }
}
