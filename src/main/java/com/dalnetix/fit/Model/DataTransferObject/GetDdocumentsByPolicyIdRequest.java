/*
 * Request body naming the policyId whose documents are to be listed.
 */
package com.dalnetix.fit.Model.DataTransferObject;

public class GetDdocumentsByPolicyIdRequest {

    public final String policyId;

    public GetDdocumentsByPolicyIdRequest(String policyId) {
        this.policyId = policyId;
    }
}
