/*
 * Response listing training types, each with an id, name, description, photo URL and orginalName,
 * with @SerializedName setting each JSON key.
 */
package com.dalnetix.fit.Model.DataTransferObject.Training;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetTrainingTypeListResponse extends BaseResponse {

    @SerializedName("trainingTypeList")
    public final List<TrainingTypeItem> trainingTypeList;

    public GetTrainingTypeListResponse(ExceptionInfoResponse exceptionInfo,
                                       boolean isSuccess,
                                       List<TrainingTypeItem> trainingTypeList) {
        super(exceptionInfo, isSuccess);
        this.trainingTypeList = trainingTypeList;
    }

    /**
     * Non-static inner class; constructing it directly requires an enclosing
     * GetTrainingTypeListResponse instance.
     */
    public class TrainingTypeItem implements Serializable {

        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;

        @SerializedName("description")
        public String description;

        /**
         * The URL is passed through as a raw string, and nothing here checks that it is well
         * formed.
         */
        @SerializedName("photoUrl")
        public String photoUrl;

        @SerializedName("orginalName")
        public String orginalName;

        public TrainingTypeItem(int id, String name, String description, String photoUrl, String orginalName) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.photoUrl = photoUrl;
            this.orginalName = orginalName;
        }
    }
}
