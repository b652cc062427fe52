/*
 * Mutable request pairing claim and customerId strings with a list of UploadMissingDocumentItem;
 * the list is kept by reference, so caller changes after construction show through.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

import java.util.List;

public class UploadMissingDocumentsRequest {

    public String claim;
    public String customerId;
    public List<UploadMissingDocumentItem> attachmentList;

    public UploadMissingDocumentsRequest(String claim, String customerId, List<UploadMissingDocumentItem> attachmentList) {
        this.claim = claim;
        this.customerId = customerId;
        this.attachmentList = attachmentList;
    }
}
