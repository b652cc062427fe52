/*
 * Immutable request carrying one payment id, set once in the constructor.
 */
package com.dalnetix.fit.Model.DataTransferObject.Fund;

public class PrintPaymentsRequest {
    public final String paymentId;

    public PrintPaymentsRequest(String paymentId) {
        this.paymentId = paymentId;
    }
}
