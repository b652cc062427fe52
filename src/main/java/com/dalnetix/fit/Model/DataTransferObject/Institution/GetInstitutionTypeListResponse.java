/*
 * Response holding the institution types, each a name, a code and a web name, with the error info
 * and success flag passed to BaseResponse; the list is read from the JSON key institutionTypeList.
 */
package com.dalnetix.fit.Model.DataTransferObject.Institution;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetInstitutionTypeListResponse extends BaseResponse {

    public static class InstitutionTypeData implements Serializable{
        
        @SerializedName(value = "institutionTypeName")
        public String institutionTypeName;

        /**
         * institutionTypeCode is a String, matching InstitutionData.institutionTypeCode in
         * GetInstitutionListResponse, so the two are compared with equals, not ==.
         */
        @SerializedName(value = "institutionTypeCode")
        public String institutionTypeCode;

        @SerializedName(value = "institutionTypeWebName")
        public String institutionTypeWebName;
        
        /**
         * Arguments run name, code, web name; all are Strings, so a swapped pair compiles.
         */
        public InstitutionTypeData(String institutionTypeName, 
                                   String institutionTypeCode, 
                                   String institutionTypeWebName){
            this.institutionTypeName = institutionTypeName;
            this.institutionTypeCode = institutionTypeCode;
            this.institutionTypeWebName = institutionTypeWebName;
        }
    }

    @SerializedName(value = "institutionTypeList")
    public List<InstitutionTypeData> institutionTypeList;

    public GetInstitutionTypeListResponse(ExceptionInfoResponse exceptionInfo,
                                          boolean success,
                                          List<InstitutionTypeData> institutionTypeList){
        super(exceptionInfo, success);
        this.institutionTypeList = institutionTypeList;
    }
}
