/*
 * Holds the decoded reply that lists health policies. Each PolicyData bundles an id, three Boolean
 * flags, commercial types, common product data and insured customers. Exception info and status go
 * to BaseResponse. All nested classes are inner classes, so building them in code needs an
 * enclosing response, as in response.new PolicyData(...).
 */
package com.dalnetix.fit.Model.DataTransferObject.Policy.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetPoliciesHealthProductResponse extends BaseResponse {

    /**
     * Stored as passed, so it may be null or empty, and callers should check both cases before
     * iterating.
     */
    @SerializedName("policiesHealthProductList")
    public List<PolicyData> policiesHealthProductList;

    public GetPoliciesHealthProductResponse(ExceptionInfoResponse exceptionInfo, boolean responseStatus, List<PolicyData> policiesHealthProductList) {
        super(exceptionInfo, responseStatus);
        this.policiesHealthProductList = policiesHealthProductList;
    }

    /**
     * A code and name pair. Several can apply to one policy through the commercialTypes list.
     */
    public class CommercialType {

        @SerializedName("code")
        public String code;

        @SerializedName("name")
        public String name;

        public CommercialType(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    public class CommonData {

        @SerializedName("productName")
        public String productName;

        @SerializedName("publicId")
        public String publicId;

        public CommonData(String productName, String publicId) {
            this.productName = productName;
            this.publicId = publicId;
        }
    }

    public class InsuredData {

        @SerializedName("customerId")
        public String customerId;

        public InsuredData(String customerId) {
            this.customerId = customerId;
        }
    }

    public class PolicyData {

        @SerializedName("policyId")
        public String policyId;

        /**
         * The three flags are boxed and set independently. Any of them may be null, and nothing in
         * this class stops more than one from being true.
         */
        @SerializedName("isTss")
        public Boolean isTss;

        @SerializedName("isOss")
        public Boolean isOss;

        @SerializedName("isToss")
        public Boolean isToss;

        @SerializedName("commercialTypes")
        public List<CommercialType> commercialTypes;

        /**
         * The Java field is commercialData but the JSON key is commonData. Searches of the payload
         * must use commonData, and the annotation must stay if the field is renamed.
         */
        @SerializedName("commonData")
        public CommonData commercialData;

        /**
         * Each insured is wrapped in an InsuredData holding only customerId, so ids are read as
         * insureds.get(i).customerId.
         */
        @SerializedName("insureds")
        public List<InsuredData> insureds;

        public PolicyData(String policyId, Boolean isTss, Boolean isOss, Boolean isToss, List<CommercialType> commercialTypes, CommonData commercialData, List<InsuredData> insureds) {
            this.policyId = policyId;
            this.isTss = isTss;
            this.isOss = isOss;
            this.isToss = isToss;
            this.commercialTypes = commercialTypes;
            this.commercialData = commercialData;
            this.insureds = insureds;
        }
    }
}
