/*
 * Immutable fuel and gear type strings, carried as rentACarVehicleConfigureField by
 * IpaInsertToWingAndRentACarRequest; free text, not an enum.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

public class RentACarVehicleConfigureField {
    public final String fuelTypeField;
    public final String gearTypeField;

    public RentACarVehicleConfigureField(String fuelTypeField, String gearTypeField) {
        this.fuelTypeField = fuelTypeField;
        this.gearTypeField = gearTypeField;
    }
}
