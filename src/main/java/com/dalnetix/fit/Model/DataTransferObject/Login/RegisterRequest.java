/*
 * Immutable registration input of six Strings, taken in the constructor's positional order.
 * Because every argument has the same type, the compiler cannot catch two swapped values.
 */
package com.dalnetix.fit.Model.DataTransferObject.Login;

public class RegisterRequest {
    public final String customerId;
    public final String gsm;
    public final String fatherName;
    public final String birthDate;
    public final String registerSource;
    public final  String policyNo;

    public RegisterRequest(String customerId, String gsm, String fatherName, String birthDate, String registerSource, String policyNo) {
        this.customerId = customerId;
        this.gsm = gsm;
        this.fatherName = fatherName;
        this.birthDate = birthDate;
        this.registerSource = registerSource;
        this.policyNo = policyNo;
    }
}
