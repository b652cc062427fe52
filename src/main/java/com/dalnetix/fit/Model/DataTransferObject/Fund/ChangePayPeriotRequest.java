/*
 * Immutable request naming a customer and policy together with a new payment total and payment
 * period, all fixed at construction.
 */
package com.dalnetix.fit.Model.DataTransferObject.Fund;

public class ChangePayPeriotRequest {
    // Musteri ID
    public final String customerId;

    // Pol no
    public final String policyId;

    // Toplam ödeme
    public final Integer paymentTotal;

    // Ödeme Donemi
    public final Integer paymentperiod;

    /**
     * The Integer parameters accept null, so a missing total or period is stored as null instead
     * of 0.
     */
    public ChangePayPeriotRequest(String customerId, String policyId, Integer paymentTotal, Integer paymentperiod) {
        this.customerId = customerId;
        this.policyId = policyId;
        this.paymentTotal = paymentTotal;
        this.paymentperiod = paymentperiod;
    }
}
