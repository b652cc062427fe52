package com.dalnetix.fit.Model.DataTransferObject.Policy.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.util.List;

/**
 * Response for the coverages of a policy. Its nested classes are non-static inner classes and need
 * an enclosing instance to construct.
 */
public class GetPolicyCoveragesResponse extends BaseResponse {

    /**
     * A limit on a coverage: a type, a Float value with a unit code, and a description. value may
     * be null.
     */
    public class Restriction {
        @c_2("type")
        public String type;
        @c_2("value")
        public Float value;
        @c_2("unitCode")
        public String unitCode;
        @c_2("description")
        public String description;
    
        public Restriction(String type, Float value, String unitCode, String description) {
            this.type = type;
            this.value = value;
            this.unitCode = unitCode;
            this.description = description;
        }
    }

    /**
     * One coverage. PolicyCoverageData is also embedded in GetPoliciesResponse.PolicyData, so
     * field changes here affect both responses. maxLimit and usageAmount are nullable Floats, and
     * nothing here relates one to the other.
     */
    public class PolicyCoverageData {
        @c_2("name")
        public String name;
        @c_2("id")
        public String id;
        @c_2("shortDescriptionLines")
        public List<String> shortDescriptionLines;
        @c_2("categoryName")
        public String categoryName;
        @c_2("categoryId")
        public String categoryId;
        @c_2("improvementIndicator")
        public Boolean improvementIndicator;
        @c_2("restrictions")
        public List<Restriction> restrictions;
        @c_2("maxLimit")
        public Float maxLimit;
        @c_2("usageAmount")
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

    @c_2("policyCoverages")
    public List<PolicyCoverageData> policyCoverages;

    public GetPolicyCoveragesResponse(ExceptionInfoResponse exceptionInfo, boolean success, List<PolicyCoverageData> policyCoverages) {
        super(exceptionInfo, success);
        this.policyCoverages = policyCoverages;
    }
}
