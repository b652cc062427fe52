/*
 * Carries a contact change: customer and policy ids, mobile and landline numbers, an email and a
 * structured AdressDetail. All fields are final and set once by the constructor.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Change;

import java.io.Serializable;

public class GetContactInfoChangeRequest implements Serializable {

    public final String customerId;
    public final String policyId;
    public final String gsmPhoneNumber;
    public final String phoneNumber;
    /**
     * The field is spelled eMail with a capital M; any field-name-based mapping uses that
     * spelling.
     */
    public final String eMail;
    /**
     * The field is named addressDetail while its type is spelled AdressDetail; the type must stay
     * Serializable for this request to serialize.
     */
    public final AdressDetail addressDetail;

    public GetContactInfoChangeRequest(String customerId,
                                       String policyId,
                                       String gsmPhoneNumber,
                                       String phoneNumber,
                                       String eMail,
                                       AdressDetail addressDetail) {
        this.customerId = customerId;
        this.policyId = policyId;
        this.gsmPhoneNumber = gsmPhoneNumber;
        this.phoneNumber = phoneNumber;
        this.eMail = eMail;
        this.addressDetail = addressDetail;
    }
}
