/*
 * Response listing training targets. Each target carries an id, a name, weekly and daily figures,
 * a day range and trainingTypeNameConcat, and @SerializedName sets each JSON key.
 */
package com.dalnetix.fit.Model.DataTransferObject.Training;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetTrainingTargetListResponse extends BaseResponse {

    @SerializedName("trainingTargetList")
    public final List<TrainingTargetItem> trainingTargetList;

    public GetTrainingTargetListResponse(ExceptionInfoResponse exceptionInfo,
                                         boolean isSuccess,
                                         List<TrainingTargetItem> trainingTargetList) {
        super(exceptionInfo, isSuccess);
        this.trainingTargetList = trainingTargetList;
    }

    /**
     * Non-static inner class, so new needs an enclosing response. Its timeAtWeek, timeAtDay and
     * dayRange fields match the trainingTarget figures of GetTrainingResponse by name.
     */
    public class TrainingTargetItem implements Serializable {

        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;

        @SerializedName("timeAtWeek")
        public int timeAtWeek;

        @SerializedName("timeAtDay")
        public int timeAtDay;

        @SerializedName("dayRange")
        public int dayRange;

        @SerializedName("trainingTypeNameConcat")
        public String trainingTypeNameConcat;

        /**
         * The three int parameters run week, then day, then range, which is the reverse of
         * GetTrainingResponse's constructor order; swapped values compile without error.
         */
        public TrainingTargetItem(int id, String name, int timeAtWeek, int timeAtDay, int dayRange, String trainingTypeNameConcat) {
            this.id = id;
            this.name = name;
            this.timeAtWeek = timeAtWeek;
            this.timeAtDay = timeAtDay;
            this.dayRange = dayRange;
            this.trainingTypeNameConcat = trainingTypeNameConcat;
        }
    }

}
