/*
 * Immutable request holding a single double value for saving a carbon footprint figure.
 */
package com.dalnetix.fit.Model.DataTransferObject.StepReminder;

public class SaveCarbonFootprintRequest {

    public final double value;

    public SaveCarbonFootprintRequest(double value) {
        this.value = value;
    }
}
