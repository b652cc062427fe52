/*
 * Carries one measurement's date and value as strings; with no annotations, the field names become
 * the JSON keys.
 */
package com.dalnetix.fit.Model.DataTransferObject.Measurement.Request;

public class SaveMeasurementRequest {

    public final String measurementDate;
    public final String measurementValue;

    public SaveMeasurementRequest(String measurementDate, String measurementValue) {
        this.measurementDate=measurementDate;
        this.measurementValue=measurementValue;
    }
}
