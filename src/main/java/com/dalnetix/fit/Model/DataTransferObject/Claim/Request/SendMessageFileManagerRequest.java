/*
 * Mutable request bundling a fileNo, a message and a list of SendMessageFileManagerItem
 * attachments. The list reference is stored as given, so later caller edits are visible here.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

import java.util.List;

public class SendMessageFileManagerRequest {

    public String fileNo;
    public String message;
    public List<SendMessageFileManagerItem> attachmentList;

    public SendMessageFileManagerRequest(String fileNo, String message, List<SendMessageFileManagerItem> attachmentList) {
        this.fileNo = fileNo;
        this.message = message;
        this.attachmentList = attachmentList;
    }
}
