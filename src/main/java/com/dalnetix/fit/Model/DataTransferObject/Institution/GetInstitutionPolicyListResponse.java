/*
 * Response holding the policy types, each given as a name, a code and a web name, all Strings,
 * together with the error info and success flag passed to BaseResponse.
 */
package com.dalnetix.fit.Model.DataTransferObject.Institution;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Response for the policy type list. The Java field name differs from the string given to SerializedName.
 */
public class GetInstitutionPolicyListResponse extends BaseResponse {

    /**
     * Matches InstitutionTypeData in GetInstitutionTypeListResponse field for field, with the
     * prefix institutionPolicyType in place of institutionType; the two are separate classes and
     * cannot be used in place of each other.
     */
    public static class PolicyTypeData implements Serializable{
        
        @SerializedName(value = "institutionPolicyTypeName")
        public String institutionPolicyTypeName;

        @SerializedName(value = "institutionPolicyTypeCode")
        public String institutionPolicyTypeCode;

        @SerializedName(value = "institutionPolicyTypeWebName")
        public String institutionPolicyTypeWebName;
        
        /**
         * Gson decodes without this constructor, since the class has no no-argument constructor,
         * so it matters only for objects built in code.
         */
        public PolicyTypeData(String institutionPolicyTypeName, 
                              String institutionPolicyTypeCode, 
                              String institutionPolicyTypeWebName){
            this.institutionPolicyTypeName = institutionPolicyTypeName;
            this.institutionPolicyTypeCode = institutionPolicyTypeCode;
            this.institutionPolicyTypeWebName = institutionPolicyTypeWebName;
        }
    }

    /**
     * The field is named policyTypeDataList, but SerializedName receives "institutionPolicyTypeList".
     * Renaming the field does not change that string.
     */
    @SerializedName(value = "institutionPolicyTypeList")
    public List<PolicyTypeData> policyTypeDataList;

    /**
     * The constructor parameter keeps the Java field name; only the JSON side uses
     * institutionPolicyTypeList.
     */
    public GetInstitutionPolicyListResponse(ExceptionInfoResponse exceptionInfo,
                                            boolean success,
                                            List<PolicyTypeData> policyTypeDataList){
        super(exceptionInfo, success);
        this.policyTypeDataList = policyTypeDataList;
    }
}
