package com.dalnetix.fit.Model.DataTransferObject.FileUpload;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Result of a document upload; the success flag and error details come from the base response.
 */
public class FileUploadResponse extends BaseResponse {

    // dosyanin yuklenip yuklenmedigi falene
    // ornek: "uploadStatus": true
    @SerializedName("uploadStatus")
    public Boolean uploadStatus;

    // yuklenen dokumanin id degeri
    // ornek: "docID": "8796f2d6-4a15-ea11-8222-1866daeb1b9a"
    @SerializedName("docID")
    public String docID;

    // yuklenen dokumanin network uzerinden kaynak adresi
    @SerializedName("docUrl")
    public String docUrl;

    // yapilan islecin detay aciklamasini verir
    // ornek: "userMessage": "Document type cannot be verified"
    @SerializedName("userMessage")
    public String userMessage;

    /**
     * exceptionInfo and success go to the base class; the other four fields are stored as given,
     * so any of them may be null.
     */
    public FileUploadResponse(ExceptionInfoResponse exceptionInfo, boolean success, Boolean uploadStatus, String docID, String docUrl, String userMessage) {
        super(exceptionInfo, success);
        this.uploadStatus = uploadStatus;
        this.docID = docID;
        this.docUrl = docUrl;
        this.userMessage = userMessage;
    }
}
