/*
 * Immutable holder of a customerId and gsm value, stored exactly as passed.
 */
package com.dalnetix.fit.Model.DataTransferObject.Login;

public class ForgotPasswordRequest {

    public final String customerId;
    public final String  gsm;

    public ForgotPasswordRequest(String customerId,String gsm) {
        this.customerId = customerId;
        this.gsm=gsm;
    }
}
