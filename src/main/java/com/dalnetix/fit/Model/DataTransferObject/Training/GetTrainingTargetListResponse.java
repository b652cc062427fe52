package com.dalnetix.fit.Model.DataTransferObject.Training;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.io.Serializable;
import java.util.List;

public class GetTrainingTargetListResponse extends BaseResponse {

    @c_2("trainingTargetList")
    public final List<TrainingTargetItem> trainingTargetList;

    public GetTrainingTargetListResponse(ExceptionInfoResponse exceptionInfo,
                                         boolean isSuccess,
                                         List<TrainingTargetItem> trainingTargetList) {
        super(exceptionInfo, isSuccess);
        this.trainingTargetList = trainingTargetList;
    }

    /**
     * Inner, non-static Serializable item; serializing it pulls in the enclosing response.
     */
    public class TrainingTargetItem implements Serializable {

        @c_2("id")
        public int id;

        @c_2("name")
        public String name;

        @c_2("timeAtWeek")
        public int timeAtWeek;

        @c_2("timeAtDay")
        public int timeAtDay;

        @c_2("dayRange")
        public int dayRange;

        @c_2("trainingTypeNameConcat")
        public String trainingTypeNameConcat;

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
