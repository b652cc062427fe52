package com.dalnetix.fit.Model.DataTransferObject.Measurement.Request;

import d.h.e.s.c_2;

public class SaveRegularMeasurementModel {

    /**
     * Each annotation string repeats its field name, so renaming a field leaves the annotated name
     * unchanged.
     */
    @c_2("frequencyCode")
    public final String frequencyCode;
    @c_2("frequencyName")
    public final String frequencyName;
    @c_2("isAllowMeasurementNotification")
    public final boolean isAllowMeasurementNotification;
    @c_2("isRegularOxygenMeasurement")
    public final boolean isRegularOxygenMeasurement;
    @c_2("isRegularPulseMeasurement")
    public final boolean isRegularPulseMeasurement;
    @c_2("isRegularBreathMeasurement")
    public final boolean isRegularBreathMeasurement;

    /**
     * Argument order matters: four adjacent booleans can be swapped silently without a compile
     * error.
     */
    public SaveRegularMeasurementModel(String frequencyCode, String frequencyName,
                                       boolean isAllowMeasurementNotification,
                                       boolean isRegularOxygenMeasurement, boolean isRegularPulseMeasurement,
                                       boolean isRegularBreathMeasurement) {
        this.frequencyCode = frequencyCode;
        this.frequencyName = frequencyName;
        this.isAllowMeasurementNotification = isAllowMeasurementNotification;
        this.isRegularOxygenMeasurement=isRegularOxygenMeasurement;
        this.isRegularPulseMeasurement=isRegularPulseMeasurement;
        this.isRegularBreathMeasurement=isRegularBreathMeasurement;

    }
}
