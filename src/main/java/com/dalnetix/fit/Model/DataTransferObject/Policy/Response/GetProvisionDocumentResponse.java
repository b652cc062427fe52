/*
 * Carries the metadata of one provision document: its content type, its length as a string, its
 * name and a URL to fetch it. These sit beside BaseResponse's exception info and success flag.
 */
package com.dalnetix.fit.Model.DataTransferObject.Policy.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class GetProvisionDocumentResponse extends BaseResponse {

    @SerializedName("contentType")
    public String contentType;

    @SerializedName("fileLength")
    public String fileLength;

    /**
     * The JSON key is exactly "orginalName". The Java field can be renamed, but the annotation
     * value must match the server's key.
     */
    @SerializedName("orginalName")
    public String orginalName;


    @SerializedName("fileUrl")
    public String fileUrl;

    public GetProvisionDocumentResponse(ExceptionInfoResponse exceptionInfo, String contentType, String fileLength, String orginalName, String fileUrl, boolean createdSuccessfully) {
        super(exceptionInfo, createdSuccessfully);
        this.contentType = contentType;
        this.fileLength = fileLength;
        this.orginalName = orginalName;
        this.fileUrl = fileUrl;
    }

}
