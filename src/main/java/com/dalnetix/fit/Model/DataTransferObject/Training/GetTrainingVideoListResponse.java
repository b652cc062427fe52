package com.dalnetix.fit.Model.DataTransferObject.Training;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.io.Serializable;
import java.util.List;

public class GetTrainingVideoListResponse extends BaseResponse {

    @c_2("trainingVideoList")
    public List<TrainingVideoItem> trainingVideoList;

    public GetTrainingVideoListResponse(ExceptionInfoResponse exceptionInfo,
                                        boolean isSuccess,
                                        List<TrainingVideoItem> trainingVideoList) {
        super(exceptionInfo, isSuccess);
        this.trainingVideoList = trainingVideoList;
    }

    /**
     * Inner, non-static Serializable item; it is also reused by the other-videos response.
     */
    public class TrainingVideoItem implements Serializable {

        @c_2("id")
        public Integer id;

        @c_2("trainingTypeId")
        public Integer trainingTypeId;

        @c_2("imageUrl")
        public String imageUrl;

        @c_2("videoUrl")
        public String videoUrl;

        @c_2("title")
        public String title;

        @c_2("description")
        public String description;

        /**
         * Duration is kept as a string exactly as received, with no numeric parsing.
         */
        @c_2("videoDuration")
        public String videoDuration;

        /**
         * Primitive flag: a missing key reads as false.
         */
        @c_2("isYouTubeLink")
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
