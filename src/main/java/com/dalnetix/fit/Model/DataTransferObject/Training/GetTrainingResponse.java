/*
 * Response describing one saved training plan: its level, target and type with their names, the
 * target frequency figures, the start date, a notification flag and the scheduled detail items.
 * Every field is final and set only by the constructor, and @SerializedName fixes each JSON key.
 * The detail items use the shared TrainingDetailItem type, the same one SaveTrainingRequest sends,
 * so a loaded plan's items can be passed straight back when saving.
 */
package com.dalnetix.fit.Model.DataTransferObject.Training;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetTrainingResponse extends BaseResponse {

    @SerializedName("id")
    public final int id;
    @SerializedName("levelCode")
    public final String levelCode;
    /**
     * The three trainingTarget figures are primitive ints, so they cannot be null.
     */
    @SerializedName("trainingTargetDayRange")
    public final int trainingTargetDayRange;
    @SerializedName("trainingTargetTimeAtDay")
    public final int trainingTargetTimeAtDay;
    @SerializedName("trainingTargetTimeAtWeek")
    public final int trainingTargetTimeAtWeek;
    @SerializedName("trainingTypeName")
    public final String trainingTypeName;
    @SerializedName("trainingTypeId")
    public final int trainingTypeId;
    @SerializedName("trainingTargetId")
    public final int trainingTargetId;
    @SerializedName("levelName")
    public final String levelName;
    @SerializedName("trainingTargetName")
    public final String trainingTargetName;
    @SerializedName("startDate")
    public final String startDate;
    /**
     * Unlike the primitive flag in GetStepReminderResponse, this is a boxed Boolean, so it can be
     * null and must be checked before unboxing.
     */
    @SerializedName("isAllowNotification")
    public final Boolean isAllowNotification;

    @SerializedName("trainingDetailItemList")
    public final List<TrainingDetailItem> trainingDetailItemList;

    /**
     * The parameter order differs from the field order. The detail list comes third, the three
     * target ints follow id, and trainingTargetId comes before trainingTypeId. Because many
     * adjacent parameters share a type, swapping two arguments still compiles.
     */
    public GetTrainingResponse(ExceptionInfoResponse exceptionInfo,
                               boolean isSuccess,
                               List<TrainingDetailItem> trainingDetailItemList,
                               int id,
                               int trainingTargetDayRange,
                               int trainingTargetTimeAtDay,
                               int trainingTargetTimeAtWeek,
                               String levelCode,
                               String trainingTypeName,
                               String levelName,
                               String trainingTargetName,
                               int trainingTargetId,
                               int trainingTypeId,
                               String startDate,
                               Boolean isAllowNotification) {
        super(exceptionInfo, isSuccess);
        this.id = id;
        this.levelCode = levelCode;
        this.trainingTargetDayRange = trainingTargetDayRange;
        this.trainingTargetTimeAtDay = trainingTargetTimeAtDay;
        this.trainingTargetTimeAtWeek = trainingTargetTimeAtWeek;
        this.trainingTypeName = trainingTypeName;
        this.trainingDetailItemList = trainingDetailItemList;
        this.trainingTypeId = trainingTypeId;
        this.trainingTargetId = trainingTargetId;
        this.levelName = levelName;
        this.trainingTargetName = trainingTargetName;
        this.startDate = startDate;
        this.isAllowNotification = isAllowNotification;
    }
}
