/*
 * Response listing training videos. TrainingVideoItem is also the item type of
 * GetOtherTrainingVideoListResponse, so any change to it affects both lists.
 */
package com.dalnetix.fit.Model.DataTransferObject.Training;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetTrainingVideoListResponse extends BaseResponse {

    /**
     * Not final, so the list may be reassigned after construction.
     */
    @SerializedName("trainingVideoList")
    public List<TrainingVideoItem> trainingVideoList;

    public GetTrainingVideoListResponse(ExceptionInfoResponse exceptionInfo,
                                        boolean isSuccess,
                                        List<TrainingVideoItem> trainingVideoList) {
        super(exceptionInfo, isSuccess);
        this.trainingVideoList = trainingVideoList;
    }

    /**
     * Non-static inner class, so direct construction needs an enclosing
     * GetTrainingVideoListResponse instance, even when the items are built for the other-video
     * list.
     */
    public class TrainingVideoItem implements Serializable {

        @SerializedName("id")
        public Integer id;

        @SerializedName("trainingTypeId")
        public Integer trainingTypeId;

        @SerializedName("imageUrl")
        public String imageUrl;

        @SerializedName("videoUrl")
        public String videoUrl;

        @SerializedName("title")
        public String title;

        @SerializedName("description")
        public String description;

        /**
         * The duration is a string rather than a number, so it must be parsed before any
         * arithmetic.
         */
        @SerializedName("videoDuration")
        public String videoDuration;

        /**
         * A primitive boolean, so unlike the boxed id fields it can never be null.
         */
        @SerializedName("isYouTubeLink")
        public boolean isYouTubeLink;


        public TrainingVideoItem(Integer id, Integer trainingTypeId, String imageUrl, String videoUrl, String title, String description, String videoDuration, boolean isYouTubeLink) {
            this.id = id;
            this.trainingTypeId = trainingTypeId;
            this.imageUrl = imageUrl;
            this.videoUrl = videoUrl;
            this.title = title;
            this.description = description;
            this.videoDuration = videoDuration;
            this.isYouTubeLink = isYouTubeLink;
        }
    }
}
