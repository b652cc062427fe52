/*
 * Immutable request of four strings, each assigned once by the constructor.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

public class SendMyNumberRequest {

    public final String customerId;
    public final String customerName;
    /**
     * Capitalised field names differ from the lower-case parameters, so the assignments below need
     * no this qualifier.
     */
    public final String PhoneNumber;
    public final String SourceType;

    public SendMyNumberRequest(String customerId, String customerName, String phoneNumber, String sourceType) {
        this.customerId = customerId;
        this.customerName = customerName;
        PhoneNumber = phoneNumber;
        SourceType = sourceType;
    }
}
