package com.dalnetix.fit.Model.DataTransferObject.Fund;

import d.h.e.s.c_2;

import java.io.Serializable;

/**
 * Pending payment entry; Serializable so it can be passed whole between components.
 */
public class FundPendingPaymentItem implements Serializable {
    @c_2("payer_Name")
    public String payer_Name;

    /**
     * Primitive fields become 0 or false when their key is absent from the JSON.
     */
    @c_2("persons_Id_Payer")
    public float persons_Id_Payer;

    @c_2("payedCommision_Local")
    public float payedCommision_Local;

    @c_2("payedCommision")
    public float payedCommision;

    @c_2("payedAmount_Local")
    public float payedAmount_Local;

    @c_2("groups_Id")
    public int groups_Id;

    @c_2("debitAmount")
    public float debitAmount;

    @c_2("payedAmount")
    public float payedAmount;

    @c_2("instalmentAmount")
    public int instalmentAmount;

    @c_2("billingDate")
    public String billingDate;

    @c_2("billingType")
    public BillingTypes billingType;

    @c_2("dueDate")
    public String dueDate;

    @c_2("units_Id")
    public String units_Id;

    /**
     * Local selection flag; it also maps to the isSelected key when serialized.
     */
    @c_2("isSelected")
    public boolean isSelected;

    public FundPendingPaymentItem(String payer_Name, float persons_Id_Payer, float payedCommision_Local, float payedCommision, float payedAmount_Local, int groups_Id, float debitAmount, float payedAmount, int instalmentAmount, String billingDate, BillingTypes billingType, String dueDate, String units_Id, boolean isSelected) {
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
     * Non-static inner class implementing Serializable, so serializing it also writes its
     * enclosing item.
     */
    public class BillingTypes implements Serializable {

        @c_2("billingTypes_Id")
        public String billingTypes_Id;

        @c_2("billingTypes_Name")
        public String billingTypes_Name;

        public BillingTypes(String billingTypes_Id, String billingTypes_Name) {
            this.billingTypes_Id = billingTypes_Id;
            this.billingTypes_Name = billingTypes_Name;
        }
    }
}
