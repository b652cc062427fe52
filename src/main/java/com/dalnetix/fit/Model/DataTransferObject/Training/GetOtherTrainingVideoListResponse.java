/*
 * Response listing other training videos. It reuses
 * GetTrainingVideoListResponse.TrainingVideoItem, so both video lists share one item shape.
 */
package com.dalnetix.fit.Model.DataTransferObject.Training;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetOtherTrainingVideoListResponse extends BaseResponse {

    /**
     * This list is not final, so it can be reassigned after construction; its JSON key is
     * trainingOtherContentVideoList.
     */
    @SerializedName("trainingOtherContentVideoList")
    public List<GetTrainingVideoListResponse.TrainingVideoItem> trainingOtherContentVideoList;

    public GetOtherTrainingVideoListResponse(ExceptionInfoResponse exceptionInfo,
                                             boolean isSuccess,
                                             List<GetTrainingVideoListResponse.TrainingVideoItem> trainingOtherContentVideoList) {
        super(exceptionInfo, isSuccess);
        this.trainingOtherContentVideoList = trainingOtherContentVideoList;
    }
}
