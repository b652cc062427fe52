/*
 * Immutable login credentials, a user name and a password, kept in plain fields exactly as given.
 */
package com.dalnetix.fit.Model.DataTransferObject.Login;

public class LoginAxaFitRequest {
    public final String insuranceUserName;
    public final String password;
    public LoginAxaFitRequest(String insuranceUserName, String password){
        this.insuranceUserName = insuranceUserName;
        this.password = password;
    }
}
