/*
 * Mutable entry of documentContentType, documentName and base64String, used as elements of
 * UploadMissingDocumentsRequest.attachmentList; unlike SendMessageFileManagerItem it also carries
 * a content type.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

public class UploadMissingDocumentItem {

    public String documentContentType;
    public String documentName;
    public String base64String;

    public UploadMissingDocumentItem(String documentContentType, String documentName, String base64String) {
        this.documentContentType = documentContentType;
        this.documentName = documentName;
        this.base64String = base64String;
    }
}
