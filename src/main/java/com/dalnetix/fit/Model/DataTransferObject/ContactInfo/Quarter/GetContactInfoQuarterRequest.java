/*
 * Adds one Integer, pKoyKod, to customerId and policyId; because it is boxed it may be null, and
 * its type matches the Integer kod of GetContactInfoDistrictResponse.Items.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Quarter;

import java.io.Serializable;

public class GetContactInfoQuarterRequest implements Serializable {

    public final String customerId;
    public final String policyId;
    public final Integer pKoyKod;

    public GetContactInfoQuarterRequest(String customerId, String policyId, Integer pKoyKod) {
        this.customerId = customerId;
        this.policyId = policyId;
        this.pKoyKod = pKoyKod;
    }
}
