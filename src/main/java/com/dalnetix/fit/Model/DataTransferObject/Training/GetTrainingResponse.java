package com.dalnetix.fit.Model.DataTransferObject.Training;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.util.List;

/**
 * The current training plan; its fields match the save request so a fetched plan can be resent.
 */
public class GetTrainingResponse extends BaseResponse {

    @c_2("id")
    public final int id;
    /**
     * Primitive int fields become zero when missing, which cannot be told apart from a real zero.
     */
    @c_2("levelCode")
    public final String levelCode;
    @c_2("trainingTargetDayRange")
    public final int trainingTargetDayRange;
    @c_2("trainingTargetTimeAtDay")
    public final int trainingTargetTimeAtDay;
    @c_2("trainingTargetTimeAtWeek")
    public final int trainingTargetTimeAtWeek;
    @c_2("trainingTypeName")
    public final String trainingTypeName;
    @c_2("trainingTypeId")
    public final int trainingTypeId;
    @c_2("trainingTargetId")
    public final int trainingTargetId;
    @c_2("levelName")
    public final String levelName;
    @c_2("trainingTargetName")
    public final String trainingTargetName;
    @c_2("startDate")
    public final String startDate;
    /**
     * Boxed, unlike the reminder response's primitive flag, so it can be null.
     */
    @c_2("isAllowNotification")
    public final Boolean isAllowNotification;

    @c_2("trainingDetailItemList")
    public final List<TrainingDetailItem> trainingDetailItemList;

    /**
     * The constructor's parameter order differs from the field order; match arguments by name, not
     * position.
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
