/*
 * Wraps one customerId, fixed at construction, for a customer check request.
 */
package com.dalnetix.fit.Model.DataTransferObject.Login;

public class GetCustomerControlRequest {

    public final String customerId;

    public GetCustomerControlRequest(String customerId) {
        this.customerId = customerId;
    }
}
