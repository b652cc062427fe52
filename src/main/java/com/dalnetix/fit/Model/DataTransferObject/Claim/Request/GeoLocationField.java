/*
 * Immutable latitude and longitude kept as strings, not numbers, so no parsing or range check
 * happens; InsertLocationField embeds it.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

public class GeoLocationField {
    public final String latitudeField;
    public final String longitudeField;

    public GeoLocationField(String latitudeField, String longitudeField) {
        this.latitudeField = latitudeField;
        this.longitudeField = longitudeField;
    }
}
