/*
 * Immutable mail and phone strings, nested in RepairShopField and used directly by
 * IpaInsertToWingAndRentACarRequest for the requester.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

public class ContactInfoField {
    public final String mailField;
    public final String phoneField;

    public ContactInfoField(String mailField, String phoneField) {
        this.mailField = mailField;
        this.phoneField = phoneField;
    }
}
