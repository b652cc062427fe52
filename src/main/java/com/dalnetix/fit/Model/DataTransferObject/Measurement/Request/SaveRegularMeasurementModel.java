/*
 * Holds a user's regular-measurement settings: a frequency given by code and name, whether
 * notifications are allowed, and which of oxygen, pulse and breath are measured regularly. The
 * same class is sent when saving and is read back inside RegularMeasurementResponse, so renaming a
 * field or its serialized name changes both directions.
 */
package com.dalnetix.fit.Model.DataTransferObject.Measurement.Request;

import com.google.gson.annotations.SerializedName;

public class SaveRegularMeasurementModel {

    @SerializedName("frequencyCode")
    public final String frequencyCode;
    @SerializedName("frequencyName")
    public final String frequencyName;
    @SerializedName("isAllowMeasurementNotification")
    public final boolean isAllowMeasurementNotification;
    @SerializedName("isRegularOxygenMeasurement")
    public final boolean isRegularOxygenMeasurement;
    @SerializedName("isRegularPulseMeasurement")
    public final boolean isRegularPulseMeasurement;
    @SerializedName("isRegularBreathMeasurement")
    public final boolean isRegularBreathMeasurement;

    /**
     * Every field is set positionally, and the three measurement flags follow oxygen, pulse,
     * breath order, so swapped booleans still compile.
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
