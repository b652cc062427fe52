/*
 * Immutable request holding a single invoice reference number, set once in the constructor.
 */
package com.dalnetix.fit.Model.DataTransferObject.HealthInvoice;

public class HealthInvoiceDetailRequest {
    public final String invoiceRefNo;

    public HealthInvoiceDetailRequest(String invoiceRefNo) {
        this.invoiceRefNo = invoiceRefNo;
    }
}
