/*
 * Mutable pair of a documentName and its base64String, used as one element of
 * SendMessageFileManagerRequest.attachmentList.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

public class SendMessageFileManagerItem {

    public String documentName;
    public String base64String;

    public SendMessageFileManagerItem(String documentName, String base64String) {
        this.documentName = documentName;
        this.base64String = base64String;
    }
}
