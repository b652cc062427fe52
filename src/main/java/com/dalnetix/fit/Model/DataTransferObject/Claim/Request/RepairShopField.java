/*
 * Immutable name and type strings plus a nested ContactInfoField, the same type
 * IpaInsertToWingAndRentACarRequest uses for requester contact.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

public class RepairShopField {
    public final String nameField;
    public final String typeField;
    public final ContactInfoField contactInfoField;

    public RepairShopField(String nameField, String typeField, ContactInfoField contactInfoField) {
        this.nameField = nameField;
        this.typeField = typeField;
        this.contactInfoField = contactInfoField;
    }
}
