/*
 * Immutable request of seventeen values set by one positional constructor. It composes five nested
 * types: InsertLocationField, PolicyInfoField, RentACarVehicleConfigureField, RepairShopField, and
 * ContactInfoField for the requester. Five values come with an Integer companion whose name ends
 * in Specified, held in a separate field. Nested objects are stored by reference, and nothing is
 * validated.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

public class IpaInsertToWingAndRentACarRequest {
    public final String aXA_IdField;
    public final Integer caseNoField;
    /**
     * The Specified companion is an Integer, not a boolean, and is stored apart from caseNoField;
     * the constructor ties neither to the other, so for example caseNoField 5 with
     * caseNoFieldSpecified null is accepted.
     */
    public final Integer caseNoFieldSpecified;
    public final Integer ipaDosyaIdField;
    public final Integer ipaDosyaIdFieldSpecified;
    public final Integer ipaServiceIdField;
    public final Integer ipaServiceIdFieldSpecified;
    public final InsertLocationField locationField;
    public final PolicyInfoField policyInfoField;
    public final Integer processStepTypeForTowingAndRentaCarField;
    public final Integer processStepTypeForTowingAndRentaCarFieldSpecified;
    public final RentACarVehicleConfigureField rentACarVehicleConfigureField;
    public final RepairShopField repairShopField;
    /**
     * requestDateField is a plain String, so its format is whatever the caller supplies; only its
     * Specified companion is numeric.
     */
    public final String requestDateField;
    public final Integer requestDateFieldSpecified;
    public final ContactInfoField requesterContactInfoField;
    public final String vehicleStatuField;

    /**
     * Seventeen positional parameters in field order, eleven of them Integer, so swapped arguments
     * still compile; every value, null included, is assigned unchanged.
     */
    public IpaInsertToWingAndRentACarRequest(String aXA_IdField, Integer caseNoField, Integer caseNoFieldSpecified, Integer ipaDosyaIdField, Integer ipaDosyaIdFieldSpecified, Integer ipaServiceIdField, Integer ipaServiceIdFieldSpecified, InsertLocationField locationField, PolicyInfoField policyInfoField, Integer processStepTypeForTowingAndRentaCarField, Integer processStepTypeForTowingAndRentaCarFieldSpecified, RentACarVehicleConfigureField rentACarVehicleConfigureField, RepairShopField repairShopField, String requestDateField, Integer requestDateFieldSpecified, ContactInfoField requesterContactInfoField, String vehicleStatuField) {
        this.aXA_IdField = aXA_IdField;
        this.caseNoField = caseNoField;
        this.caseNoFieldSpecified = caseNoFieldSpecified;
        this.ipaDosyaIdField = ipaDosyaIdField;
        this.ipaDosyaIdFieldSpecified = ipaDosyaIdFieldSpecified;
        this.ipaServiceIdField = ipaServiceIdField;
        this.ipaServiceIdFieldSpecified = ipaServiceIdFieldSpecified;
        this.locationField = locationField;
        this.policyInfoField = policyInfoField;
        this.processStepTypeForTowingAndRentaCarField = processStepTypeForTowingAndRentaCarField;
        this.processStepTypeForTowingAndRentaCarFieldSpecified = processStepTypeForTowingAndRentaCarFieldSpecified;
        this.rentACarVehicleConfigureField = rentACarVehicleConfigureField;
        this.repairShopField = repairShopField;
        this.requestDateField = requestDateField;
        this.requestDateFieldSpecified = requestDateFieldSpecified;
        this.requesterContactInfoField = requesterContactInfoField;
        this.vehicleStatuField = vehicleStatuField;
    }
}
