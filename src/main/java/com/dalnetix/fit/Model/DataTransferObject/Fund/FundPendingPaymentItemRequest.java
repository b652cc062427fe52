/*
 * Immutable counterpart of FundPendingPaymentItem with the same fourteen fields in the same order
 * but no SerializedName annotations. Under Gson's default naming the Java field names become the
 * JSON keys, and those names equal the keys FundPendingPaymentItem reads.
 */
package com.dalnetix.fit.Model.DataTransferObject.Fund;

public class FundPendingPaymentItemRequest {
    public final String payer_Name;
    public final long persons_Id_Payer;
    public final float payedCommision_Local;
    public final float payedCommision;
    public final float payedAmount_Local;
    public final int groups_Id;
    public final float debitAmount;
    public final float payedAmount;
    public final int instalmentAmount;
    public final String billingDate;
    /**
     * Refers to this class's own BillingTypes, not FundPendingPaymentItem.BillingTypes, so billing
     * values must be copied across field by field.
     */
    public final BillingTypes billingType;
    public final String dueDate;
    public final String units_Id;
    public final boolean isSelected;

    public FundPendingPaymentItemRequest(String payer_Name, long persons_Id_Payer, float payedCommision_Local, float payedCommision, float payedAmount_Local, int groups_Id, float debitAmount, float payedAmount, int instalmentAmount, String billingDate, BillingTypes billingType, String dueDate, String units_Id, boolean isSelected) {
        this.payer_Name = payer_Name;
        this.persons_Id_Payer = persons_Id_Payer;
        this.payedCommision_Local = payedCommision_Local;
        this.payedCommision = payedCommision;
        this.payedAmount_Local = payedAmount_Local;
        this.groups_Id = groups_Id;
        this.debitAmount = debitAmount;
        this.payedAmount = payedAmount;
        this.instalmentAmount = instalmentAmount;
        this.billingDate = billingDate;
        this.billingType = billingType;
        this.dueDate = dueDate;
        this.units_Id = units_Id;
        this.isSelected = isSelected;
    }

    /**
     * Non-static inner class, so each instance is created through an existing
     * FundPendingPaymentItemRequest, as in other.new BillingTypes(id, name).
     */
    public class BillingTypes {
        public final String billingTypes_Id;
        public final String billingTypes_Name;

        public BillingTypes(String billingTypes_Id, String billingTypes_Name) {
            this.billingTypes_Id = billingTypes_Id;
            this.billingTypes_Name = billingTypes_Name;
        }
    }
}
