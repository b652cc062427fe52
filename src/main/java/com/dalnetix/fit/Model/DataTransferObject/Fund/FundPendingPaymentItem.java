/*
 * One pending payment entry with payer, commission and amount figures, dates kept as Strings, a
 * nested BillingTypes and an isSelected flag. It implements Serializable, and so does
 * BillingTypes, so a whole entry including its billing type can be written with Java
 * serialization.
 */
package com.dalnetix.fit.Model.DataTransferObject.Fund;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FundPendingPaymentItem implements Serializable {
    @SerializedName("payer_Name")
    public String payer_Name;

    @SerializedName("persons_Id_Payer")
    public long persons_Id_Payer;

    @SerializedName("payedCommision_Local")
    public float payedCommision_Local;

    @SerializedName("payedCommision")
    public float payedCommision;

    @SerializedName("payedAmount_Local")
    public float payedAmount_Local;

    @SerializedName("groups_Id")
    public int groups_Id;

    @SerializedName("debitAmount")
    public float debitAmount;

    @SerializedName("payedAmount")
    public float payedAmount;

    /**
     * instalmentAmount is an int while the other amounts are float, so a decimal JSON value such
     * as 12.5 will not parse into it.
     */
    @SerializedName("instalmentAmount")
    public int instalmentAmount;

    @SerializedName("billingDate")
    public String billingDate;

    @SerializedName("billingType")
    public BillingTypes billingType;

    @SerializedName("dueDate")
    public String dueDate;

    @SerializedName("units_Id")
    public String units_Id;

    @SerializedName("isSelected")
    public boolean isSelected;

    /**
     * Fourteen values are copied in order; payedCommision_Local, payedCommision and
     * payedAmount_Local are adjacent floats, as are debitAmount and payedAmount, so swapped
     * arguments among them still compile.
     */
    public FundPendingPaymentItem(String payer_Name, long persons_Id_Payer, float payedCommision_Local, float payedCommision, float payedAmount_Local, int groups_Id, float debitAmount, float payedAmount, int instalmentAmount, String billingDate, BillingTypes billingType, String dueDate, String units_Id, boolean isSelected) {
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
     * Non-static inner class: each instance holds a hidden reference to its enclosing
     * FundPendingPaymentItem, so it is created as item.new BillingTypes(id, name), and serializing
     * it also writes that enclosing item.
     */
    public class BillingTypes implements Serializable {

        @SerializedName("billingTypes_Id")
        public String billingTypes_Id;

        @SerializedName("billingTypes_Name")
        public String billingTypes_Name;

        public BillingTypes(String billingTypes_Id, String billingTypes_Name) {
            this.billingTypes_Id = billingTypes_Id;
            this.billingTypes_Name = billingTypes_Name;
        }
    }
}
