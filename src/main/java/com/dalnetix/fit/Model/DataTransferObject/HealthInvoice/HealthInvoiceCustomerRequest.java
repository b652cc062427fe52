/*
 * Immutable request holding only a customer id, fixed by the constructor.
 */
package com.dalnetix.fit.Model.DataTransferObject.HealthInvoice;

public class HealthInvoiceCustomerRequest {
    public final String customerId;

    public HealthInvoiceCustomerRequest(String customerId) {
        this.customerId = customerId;
    }
}
