/*
 * Tracks which plan kinds and regular measurements a user has, as seven boolean flags that all
 * start false. isExistPlan combines them on every call, so it reflects setter changes at once
 * without any stored summary.
 */
package com.dalnetix.fit.Model.custom;

public class UserDataModel {

    /**
     * Each flag is independent; no setter changes any other flag.
     */
    private boolean existTrainingPlan;
    private boolean existWaterTarget;
    private boolean existStepTarget;
    private boolean existMedicineReminder;

    private boolean regularBreathMeasurement;
    private boolean regularOxygenMeasurement;
    private boolean regularPulseMeasurement;

    public boolean isExistMedicineReminder() {
        return existMedicineReminder;
    }

    /**
     * Returns true when at least one of the seven flags is true, checking them left to right and
     * stopping at the first true one. With only regularPulseMeasurement set, every earlier check
     * is false and the last yields true; with all flags false, the result is false. It has no
     * matching field or setter.
     */
    public boolean isExistPlan() {
        return isExistTrainingPlan() || isExistWaterTarget() || isExistStepTarget() || isExistMedicineReminder()
                || isRegularBreathMeasurement() || isRegularOxygenMeasurement() || isRegularPulseMeasurement();
    }

    public boolean isExistStepTarget() {
        return existStepTarget;
    }

    public boolean isExistTrainingPlan() {
        return existTrainingPlan;
    }

    public boolean isExistWaterTarget() {
        return existWaterTarget;
    }

    public boolean isRegularBreathMeasurement() {
        return regularBreathMeasurement;
    }

    public boolean isRegularOxygenMeasurement() {
        return regularOxygenMeasurement;
    }

    public boolean isRegularPulseMeasurement() {
        return regularPulseMeasurement;
    }

    public void setExistMedicineReminder(boolean existMedicineReminder) {
        this.existMedicineReminder = existMedicineReminder;
    }

    public void setExistStepTarget(boolean existStepTarget) {
        this.existStepTarget = existStepTarget;
    }

    public void setExistTrainingPlan(boolean existTrainingPlan) {
        this.existTrainingPlan = existTrainingPlan;
    }

    public void setExistWaterTarget(boolean existWaterTarget) {
        this.existWaterTarget = existWaterTarget;
    }

    public void setRegularBreathMeasurement(boolean regularBreathMeasurement) {
        this.regularBreathMeasurement = regularBreathMeasurement;
    }

    public void setRegularOxygenMeasurement(boolean regularOxygenMeasurement) {
        this.regularOxygenMeasurement = regularOxygenMeasurement;
    }

    public void setRegularPulseMeasurement(boolean regularPulseMeasurement) {
        this.regularPulseMeasurement = regularPulseMeasurement;
    }
}
