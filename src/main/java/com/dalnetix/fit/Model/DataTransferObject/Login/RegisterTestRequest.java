/*
 * Holds the same six String fields, in the same order, as RegisterRequest and fills them
 * positionally in the constructor. A change to one class's fields does not carry over to the
 * other.
 */
package com.dalnetix.fit.Model.DataTransferObject.Login;

public class RegisterTestRequest {
    public final String customerId;
    public final String gsm;
    public final String fatherName;
    public final String birthDate;
    public final String registerSource;
    public final  String policyNo;

    public RegisterTestRequest(String customerId, String gsm, String fatherName, String birthDate, String registerSource, String policyNo ) {
        this.customerId = customerId;
        this.gsm = gsm;
        this.fatherName = fatherName;
        this.birthDate = birthDate;
        this.registerSource = registerSource;
        this.policyNo = policyNo;
    }
}
