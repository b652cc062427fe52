/*
 * Models a server reply of training videos grouped as a list of lists, each inner list one group
 * of MyTrainingVideoItem entries. Each item gives a day number, a time, a level name and code, a
 * training target, media URLs, text and a duration. Gson fills the fields from the annotated keys,
 * and the base class carries the success flag and exception info.
 */
package com.dalnetix.fit.Model.DataTransferObject.Trend.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetMyTrainingVideoListResponse extends BaseResponse {
    @SerializedName("myTrainingVideoList")
    public List<List<MyTrainingVideoItem>> myTrainingVideoList;

    public GetMyTrainingVideoListResponse(ExceptionInfoResponse exceptionInfo, boolean isSuccess, List<List<MyTrainingVideoItem>> myTrainingVideoList_) {
        super(exceptionInfo, isSuccess);
        this.myTrainingVideoList = myTrainingVideoList_;
    }

    public class MyTrainingVideoItem implements Serializable {
        /**
         * It has no annotation, so Gson still matches it by its field name; the constructor never
         * sets it, so it stays false unless JSON or a caller assigns it.
         */
        public boolean showDayName;
        @SerializedName("detailDay")
        public Integer detailDay;
        @SerializedName("id")
        public Integer id;
        @SerializedName("detailTime")
        public String detailTime;
        @SerializedName("levelName")
        public String levelName;
        @SerializedName("levelCode")
        public String levelCode;
        @SerializedName("trainingTargetName")
        public String trainingTargetName;
        @SerializedName("imageUrl")
        public String imageUrl;
        @SerializedName("videoUrl")
        public String videoUrl;
        @SerializedName("title")
        public String title;
        @SerializedName("description")
        public String description;
        @SerializedName("videoDuration")
        public String videoDuration;
        /**
         * Typed as String, so the value is kept as its JSON text rather than as a boolean.
         */
        @SerializedName("isYouTubeLink")
        public String isYouTubeLink;

        public MyTrainingVideoItem(Integer detailDay_, Integer id_, String detailTime_, String levelName_, String levelCode_, String trainingTargetName_, String imageUrl_, String videoUrl_, String title_, String description_, String videoDuration_, String isYouTubeLink_) {
            this.detailDay = detailDay_;
            this.id = id_;
            this.detailTime = detailTime_;
            this.levelName = levelName_;
            this.levelCode = levelCode_;
            this.trainingTargetName = trainingTargetName_;
            this.imageUrl = imageUrl_;
            this.videoUrl = videoUrl_;
            this.title = title_;
            this.description = description_;
            this.videoDuration = videoDuration_;
            this.isYouTubeLink = isYouTubeLink_;
        }
    }
}
