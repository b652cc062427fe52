/*
 * Response holding a list of coverage entries, each tying a policy number and product name to a
 * coverage code, name, rate and valid branch. The list is read from the JSON key
 * institutionCoverageList, and the error info and success flag go to BaseResponse.
 */
package com.dalnetix.fit.Model.DataTransferObject.Institution;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetCoverageResponse extends BaseResponse {
    public static class CoverageData implements Serializable {

        @SerializedName(value = "policyNo")
        public Integer policyNo;

        @SerializedName(value = "productName")
        public String productName;

        @SerializedName(value = "coverageCode")
        public Integer coverageCode;

        @SerializedName(value = "coverageName")
        public String coverageName;

        /**
         * coverageRate is kept as a String, so it is shown or parsed as received, with no numeric
         * conversion here.
         */
        @SerializedName(value = "coverageRate")
        public String coverageRate;

        @SerializedName(value = "validBranch")
        public String validBranch;

        /**
         * Gson does not run this constructor when decoding, because the class has no no-argument
         * constructor; it allocates the object and sets the annotated fields directly, so keys
         * absent from the JSON leave fields null.
         */
        public CoverageData(Integer policyNo,
                            String productName,
                            Integer coverageCode,
                            String coverageName,
                            String coverageRate,
                            String validBranch) {

            this.policyNo = policyNo;
            this.productName = productName;
            this.coverageCode = coverageCode;
            this.coverageName = coverageName;
            this.coverageRate = coverageRate;
            this.validBranch = validBranch;

        }

    }

    @SerializedName(value = "institutionCoverageList")
    public List<CoverageData> institutionCoverageList;

    public GetCoverageResponse(ExceptionInfoResponse exceptionInfo,
                               boolean success,
                               List<CoverageData> institutionCoverageList) {

        super(exceptionInfo, success);
        this.institutionCoverageList = institutionCoverageList;

    }

}
