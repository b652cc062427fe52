/*
 * Holds the decoded reply that lists document entries. The exception info and status flag go to
 * the BaseResponse constructor, and the item list is stored next to them. Gson matches each field
 * to the JSON key in its SerializedName annotation, so renaming a Java field leaves the wire
 * format unchanged.
 */
package com.dalnetix.fit.Model.DataTransferObject.Policy.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDocumentsByPolicyIdResponse extends BaseResponse {

    /**
     * Stored exactly as passed in. Callers should treat null and an empty list as two separate
     * cases.
     */
    @SerializedName("documentsByPolicyIdList")
    public List<DocumentsByPolicyItem> documentsByPolicyIdList;

    public GetDocumentsByPolicyIdResponse(ExceptionInfoResponse exceptionInfo, boolean responseStatus,
                                          List<DocumentsByPolicyItem> documentsByPolicyIdList) {
        super(exceptionInfo, responseStatus);
        this.documentsByPolicyIdList = documentsByPolicyIdList;
    }

    /**
     * A non-static inner class, so code outside the response can build one only through an
     * enclosing instance, as in response.new DocumentsByPolicyItem(...).
     */
    public class DocumentsByPolicyItem {

        @SerializedName("id")
        public String id;
        /**
         * The Object fields take whatever shape Gson decodes: a string, a number as Double, a map
         * or a list. Readers must check the runtime type before casting.
         */
        @SerializedName("typeName")
        public Object typeName;
        @SerializedName("description")
        public Object description;
        @SerializedName("issueDate")
        public Object issueDate;
        @SerializedName("policyId")
        public Object policyId;
        @SerializedName("commercialTypeCodes")
        public Object commercialTypeCodes;
        /**
         * Boxed, so it can be null when the key is missing, which is a separate case from false.
         */
        @SerializedName("viewedIndicator")
        public Boolean viewedIndicator;
        @SerializedName("links")
        public Object links;

        public DocumentsByPolicyItem(String id, Object typeName, Object description, Object issueDate, Object policyId, Object commercialTypeCodes, Boolean viewedIndicator, Object links) {
            this.id = id;
            this.typeName = typeName;
            this.description = description;
            this.issueDate = issueDate;
            this.policyId = policyId;
            this.commercialTypeCodes = commercialTypeCodes;
            this.viewedIndicator = viewedIndicator;
            this.links = links;
        }
    }
}
