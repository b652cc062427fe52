/*
 * Carries the customer id and policy id for a contact lookup; unlike the other request types here,
 * it does not implement Serializable.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContactInfo;

public class GetContactInfoRequest {

    public final String customerId;
    public final String policyId;

    public GetContactInfoRequest(String customerId, String policyId) {
        this.customerId = customerId;
        this.policyId = policyId;
    }
}
