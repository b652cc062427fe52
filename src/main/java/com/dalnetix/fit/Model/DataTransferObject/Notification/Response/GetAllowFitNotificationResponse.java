package com.dalnetix.fit.Model.DataTransferObject.Notification.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

/**
 * Fields are final and assigned only in the constructor, so a received instance cannot be edited;
 * build a new one to change any flag.
 */
public class GetAllowFitNotificationResponse extends BaseResponse {

    /**
     * Each field binds to the JSON key given in its annotation, so renaming a Java field does not
     * change the key, and editing the key string does.
     */
    @c_2("data")
    public final boolean data;
    @c_2("isWaterNotificationAllow")
    public final boolean isWaterNotificationAllow;
    @c_2("isStepNotificationAllow")
    public final boolean isStepNotificationAllow;
    @c_2("isMedicineNotificationAllow")
    public final boolean isMedicineNotificationAllow;
    @c_2("isTrainingNotificationAllow")
    public final boolean isTrainingNotificationAllow;
    @c_2("isMeasurementNotificationAllow")
    public final boolean isMeasurementNotificationAllow;
    /**
     * The PlanExist flags are carried separately from the matching NotificationAllow flags, so a
     * notification can be allowed while no plan of that kind is present.
     */
    @c_2("isWaterPlanExist")
    public final boolean isWaterPlanExist;
    @c_2("isStepPlanExist")
    public final boolean isStepPlanExist;
    @c_2("isMedicinePlanExist")
    public final boolean isMedicinePlanExist;
    @c_2("isTrainingPlanExist")
    public final boolean isTrainingPlanExist;
    @c_2("isMeasurementPlanExist")
    public final boolean isMeasurementPlanExist;

    public GetAllowFitNotificationResponse(ExceptionInfoResponse exceptionInfo, boolean response, boolean data, boolean isWaterNotificationAllow, boolean isStepNotificationAllow, boolean isMedicineNotificationAllow, boolean isTrainingNotificationAllow, boolean isMeasurementNotificationAllow, boolean isWaterPlanExist, boolean isStepPlanExist, boolean isMedicinePlanExist, boolean isTrainingPlanExist, boolean isMeasurementPlanExist) {
        super(exceptionInfo, response);
        this.data = data;
        this.isWaterNotificationAllow = isWaterNotificationAllow;
        this.isStepNotificationAllow = isStepNotificationAllow;
        this.isMedicineNotificationAllow = isMedicineNotificationAllow;
        this.isTrainingNotificationAllow = isTrainingNotificationAllow;
        this.isMeasurementNotificationAllow = isMeasurementNotificationAllow;
        this.isWaterPlanExist = isWaterPlanExist;
        this.isStepPlanExist = isStepPlanExist;
        this.isMedicinePlanExist = isMedicinePlanExist;
        this.isTrainingPlanExist = isTrainingPlanExist;
        this.isMeasurementPlanExist = isMeasurementPlanExist;
    }
}
