/*
 * Maps the JSON reply that lists a policy's coverages. The policyCoverages array holds
 * PolicyCoverageData entries, each with description lines, a category, limit figures and a list of
 * Restriction records. PolicyCoverageData is also the element type of
 * GetPoliciesResponse.PolicyData.policyCoverageList, so its keys must fit both replies.
 */
package com.dalnetix.fit.Model.DataTransferObject.Policy.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetPolicyCoveragesResponse extends BaseResponse {

    /**
     * One limit on a coverage. The boxed Float value means little without its unitCode, and it
     * stays null when the key is missing.
     */
    public class Restriction {
        @SerializedName("type")
        public String type;
        @SerializedName("value")
        public Float value;
        @SerializedName("unitCode")
        public String unitCode;
        @SerializedName("description")
        public String description;
    
        public Restriction(String type, Float value, String unitCode, String description) {
            this.type = type;
            this.value = value;
            this.unitCode = unitCode;
            this.description = description;
        }
    }

    /**
     * shortDescriptionLines keeps each line as a separate string in the order received.
     */
    public class PolicyCoverageData {
        @SerializedName("name")
        public String name;
        @SerializedName("id")
        public String id;
        @SerializedName("shortDescriptionLines")
        public List<String> shortDescriptionLines;
        @SerializedName("categoryName")
        public String categoryName;
        @SerializedName("categoryId")
        public String categoryId;
        @SerializedName("improvementIndicator")
        public Boolean improvementIndicator;
        @SerializedName("restrictions")
        public List<Restriction> restrictions;
        /**
         * maxLimit and usageAmount are boxed Floats that may be null, so unboxing them for
         * arithmetic without a check throws NullPointerException.
         */
        @SerializedName("maxLimit")
        public Float maxLimit;
        @SerializedName("usageAmount")
        public Float usageAmount;

        public PolicyCoverageData(String name, String id, List<String> shortDescriptionLines, String categoryName, String categoryId, Boolean improvementIndicator, List<Restriction> restrictions, Float maxLimit, Float usageAmount) {
            this.name = name;
            this.id = id;
            this.shortDescriptionLines = shortDescriptionLines;
            this.categoryName = categoryName;
            this.categoryId = categoryId;
            this.improvementIndicator = improvementIndicator;
            this.restrictions = restrictions;
            this.maxLimit = maxLimit;
            this.usageAmount = usageAmount;
        }
    }

    /**
     * Null rather than empty when the reply lacks the policyCoverages key.
     */
    @SerializedName("policyCoverages")
    public List<PolicyCoverageData> policyCoverages;

    public GetPolicyCoveragesResponse(ExceptionInfoResponse exceptionInfo, boolean success, List<PolicyCoverageData> policyCoverages) {
        super(exceptionInfo, success);
        this.policyCoverages = policyCoverages;
    }
}
