/*
 * Immutable request naming a document by policy id, provision id and documentGuid, all strings
 * stored as passed.
 */
package com.dalnetix.fit.Model.DataTransferObject.Policy.Request;

public class ProvisionDocumentRequest {

    public final String policyId;
    public final String provisionId;
    public final String documentGuid;

    public ProvisionDocumentRequest(String policyId, String provisionId, String documentGuid) {
        this.policyId = policyId;
        this.provisionId = provisionId;
        this.documentGuid = documentGuid;
    }
}
