/*
 * Response extending BaseResponse that wraps a single document item with a name, MIME type,
 * content and a document URL, all strings.
 */
package com.dalnetix.fit.Model.DataTransferObject.Policy.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class DocumentsByIdResponse extends BaseResponse {

    @SerializedName("documentsByIdItem")
    public DocumentsByIdItem documentsByIdItem;

    /**
     * Non-static inner class, so code that builds one needs an enclosing DocumentsByIdResponse
     * instance.
     */
    public class DocumentsByIdItem {
        @SerializedName("name")
        public String name;
        @SerializedName("mimeType")
        public String mimeType;
        @SerializedName("content")
        public String content;
        /**
         * The JSON key is the all-lowercase documenturl; the annotation must keep that exact
         * spelling for the field to fill.
         */
        @SerializedName("documenturl")
        public String documenturl;

        public DocumentsByIdItem(String name, String mimeType, String content, String documenturl) {
            this.name = name;
            this.mimeType = mimeType;
            this.content = content;
            this.documenturl = documenturl;
        }
    }

    public DocumentsByIdResponse(ExceptionInfoResponse exceptionInfo,boolean response, DocumentsByIdItem documentsByIdItem) {
        super(exceptionInfo,response);
        this.documentsByIdItem = documentsByIdItem;
    }
}
