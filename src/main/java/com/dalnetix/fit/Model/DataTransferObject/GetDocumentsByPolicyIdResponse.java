/*
 * Response listing the documents for a policy under documentsByPolicyIdList, on top of the base
 * envelope. Each DocumentsByPolicyIdItem carries id, typeName, description, issueDate and policyId
 * fields plus a list of LinkItem entries. Each LinkItem is a rel/uri/method triple describing a
 * related request.
 */
package com.dalnetix.fit.Model.DataTransferObject;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDocumentsByPolicyIdResponse extends BaseResponse {

    /**
     * Non-static inner class; creating one in Java needs an enclosing
     * GetDocumentsByPolicyIdResponse instance.
     */
    public class LinkItem {

        @SerializedName("rel")
        public final String rel;
        @SerializedName("uri")
        public final String uri;
        /**
         * Held as a plain string; nothing here checks it against a set of allowed values.
         */
        @SerializedName("method")
        public final String method;

        public LinkItem(String rel, String uri, String method) {
            this.rel = rel;
            this.uri = uri;
            this.method = method;
        }
    }

    public class DocumentsByPolicyIdItem {

        @SerializedName("id")
        public final String id;
        @SerializedName("typeName")
        public final String typeName;
        @SerializedName("description")
        public final String description;
        /**
         * Kept as the raw string from JSON; no date parsing happens here.
         */
        @SerializedName("issueDate")
        public final String issueDate;
        @SerializedName("policyId")
        public final String policyId;
        /**
         * May be null or empty; the constructor stores the reference as given.
         */
        @SerializedName("links")
        public final List<LinkItem> links;

        public DocumentsByPolicyIdItem(String id, String typeName, String description,
                                       String issueDate, String policyId, List<LinkItem> links) {
            this.id = id;
            this.typeName = typeName;
            this.description = description;
            this.issueDate = issueDate;
            this.policyId = policyId;
            this.links = links;
        }
    }

    @SerializedName("documentsByPolicyIdList")
    public final List<DocumentsByPolicyIdItem> documentsByPolicyIdList;

    public GetDocumentsByPolicyIdResponse(ExceptionInfoResponse exceptionInfo,
                                          boolean isSuccessful,
                                          List<DocumentsByPolicyIdItem> documentsByPolicyIdList) {
        super(exceptionInfo, isSuccessful);
        this.documentsByPolicyIdList = documentsByPolicyIdList;
    }
}
