/*
 * Immutable hasarIl and hasarIlce strings plus a GeoLocationField, carried as locationField by
 * IpaInsertToWingAndRentACarRequest; the geo part may be null.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

public class InsertLocationField {
    public final String hasarIl;
    public final String hasarIlce;
    public final GeoLocationField geoLocationField;

    public InsertLocationField(String hasarIl, String hasarIlce, GeoLocationField geoLocationField) {
        this.hasarIl = hasarIl;
        this.hasarIlce = hasarIlce;
        this.geoLocationField = geoLocationField;
    }
}
