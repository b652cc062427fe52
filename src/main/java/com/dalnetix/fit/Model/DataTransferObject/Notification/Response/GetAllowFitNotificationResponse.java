/*
 * Response extending BaseResponse with one overall boolean and two groups of five per-category
 * booleans for water, step, medicine, training and measurement. One group says whether each kind
 * of notification is allowed, the other whether a matching plan exists. The constructor passes
 * exceptionInfo and response up to BaseResponse and assigns the rest in parameter order. Gson
 * annotations bind each field to its JSON key.
 */
package com.dalnetix.fit.Model.DataTransferObject.Notification.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class GetAllowFitNotificationResponse extends BaseResponse {

    /**
     * The overall switch arrives under the JSON key data; the annotation, not the Java name, fixes
     * that key.
     */
    @SerializedName("data")
    public final boolean data;
    @SerializedName("isWaterNotificationAllow")
    public final boolean isWaterNotificationAllow;
    @SerializedName("isStepNotificationAllow")
    public final boolean isStepNotificationAllow;
    @SerializedName("isMedicineNotificationAllow")
    public final boolean isMedicineNotificationAllow;
    @SerializedName("isTrainingNotificationAllow")
    public final boolean isTrainingNotificationAllow;
    @SerializedName("isMeasurementNotificationAllow")
    public final boolean isMeasurementNotificationAllow;
    /**
     * The PlanExist flags are stored independently of the NotificationAllow flags above; nothing
     * here ties one group to the other.
     */
    @SerializedName("isWaterPlanExist")
    public final boolean isWaterPlanExist;
    @SerializedName("isStepPlanExist")
    public final boolean isStepPlanExist;
    @SerializedName("isMedicinePlanExist")
    public final boolean isMedicinePlanExist;
    @SerializedName("isTrainingPlanExist")
    public final boolean isTrainingPlanExist;
    @SerializedName("isMeasurementPlanExist")
    public final boolean isMeasurementPlanExist;

    /**
     * Eleven of the thirteen parameters are booleans in field order, so a swapped argument
     * compiles silently.
     */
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
