/*
 * Immutable request carrying six boolean notification permissions: one overall switch and one each
 * for water, step, medicine, training and measurement. Each value is fixed at construction through
 * a public final field, and nothing here relates the overall switch to the per-category ones.
 */
package com.dalnetix.fit.Model.DataTransferObject.Notification.Request;

public class SaveAllowFitNotificationRequest {

    public final boolean isAllowNotification;
    public final boolean isAllowWaterNotification;
    public final boolean isAllowStepNotification;
    public final boolean isAllowMedicineNotification;
    public final boolean isAllowTrainingNotification;
    public final boolean isAllowMeasurementNotification;

    /**
     * All six parameters are booleans, so passing them out of order still compiles; call sites
     * must keep this exact sequence.
     */
    public SaveAllowFitNotificationRequest(boolean isAllowNotification, boolean isAllowWaterNotification, boolean isAllowStepNotification, boolean isAllowMedicineNotification, boolean isAllowTrainingNotification, boolean isAllowMeasurementNotification) {
        this.isAllowNotification = isAllowNotification;
        this.isAllowWaterNotification = isAllowWaterNotification;
        this.isAllowStepNotification = isAllowStepNotification;
        this.isAllowMedicineNotification = isAllowMedicineNotification;
        this.isAllowTrainingNotification = isAllowTrainingNotification;
        this.isAllowMeasurementNotification = isAllowMeasurementNotification;
    }

}
