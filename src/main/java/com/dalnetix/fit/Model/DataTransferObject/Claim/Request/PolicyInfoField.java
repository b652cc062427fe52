/*
 * Immutable noField and typeField strings, embedded in IpaInsertToWingAndRentACarRequest as
 * policyInfoField.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

public class PolicyInfoField {
    public final String noField;
    public final String typeField;

    public PolicyInfoField(String noField, String typeField) {
        this.noField = noField;
        this.typeField = typeField;
    }
}
