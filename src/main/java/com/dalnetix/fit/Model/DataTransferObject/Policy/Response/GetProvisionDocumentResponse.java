package com.dalnetix.fit.Model.DataTransferObject.Policy.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

public class GetProvisionDocumentResponse extends BaseResponse {

    @c_2("contentType")
    public String contentType;

    /**
     * File length arrives as a String, so callers must parse it before any numeric use.
     */
    @c_2("fileLength")
    public String fileLength;

    /**
     * The serialized key is spelled "orginalName" and must stay that way to match the payload.
     */
    @c_2("orginalName")
    public String orginalName;


    @c_2("fileUrl")
    public String fileUrl;

    public GetProvisionDocumentResponse(ExceptionInfoResponse exceptionInfo, String contentType, String fileLength, String orginalName, String fileUrl, boolean createdSuccessfully) {
        super(exceptionInfo, createdSuccessfully);
        this.contentType = contentType;
        this.fileLength = fileLength;
        this.orginalName = orginalName;
        this.fileUrl = fileUrl;
    }

}
