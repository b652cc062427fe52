package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.io.Serializable;
import java.util.List;

/**
 * Response for a policy's claim history. Uses the four-argument parent constructor, so the result
 * code and message are carried too.
 */
public class GetPolicyClaimsResponse extends BaseResponse {

    /**
     * The key "getPolicyClaimsList" differs from the field name; rename only the field, never the
     * key string.
     */
    @c_2("getPolicyClaimsList")
    public final List<PolicyClaim> policyClaimList;

    public GetPolicyClaimsResponse(ExceptionInfoResponse exceptionInfo, boolean success, Integer resultCode,
                                   String resultMessage, List<PolicyClaim> policyClaimList) {
        super(exceptionInfo, success, resultCode, resultMessage);
        this.policyClaimList = policyClaimList;
    }

    /**
     * Static nested class, unlike most items in these responses, so it can be built without an
     * enclosing response instance.
     */
    public static class PolicyClaim implements Serializable {
        /**
         * "claimstatu" and "claimStatus" are separate keys and fields. Keep both, because each
         * maps its own payload entry.
         */
        @c_2("claimstatu")
        public String claimstatu;
        @c_2("policyid")
        public String policyid;
        @c_2("plateNo")
        public String plateNo;
        @c_2("claimCity")
        public String claimCity;
        @c_2("claimDistrict")
        public String claimDistrict;
        @c_2("productName")
        public String productName;
        @c_2("claimReason")
        public String claimReason;
        /**
         * Kept as the raw string from the payload; no date parsing happens here.
         */
        @c_2("lossnotificationdate")
        public String lossnotificationdate;
        @c_2("id")
        public String id;
        @c_2("losstypename")
        public String losstypename;
        /**
         * Boxed Integer, so a missing amount stays null rather than becoming 0. Check for null
         * before unboxing.
         */
        @c_2("payedAmount")
        public Integer payedAmount;
        @c_2("claimStatus")
        public String claimStatus;
        /**
         * A single string, not a list, even though the name is plural.
         */
        @c_2("commercialTypeCodes")
        public String commercialTypeCodes;
        @c_2("openIndicator")
        public String openIndicator;

        public PolicyClaim(String claimstatu, String policyid, String plateNo, String claimCity, String claimDistrict,
                           String productName, String claimReason, String lossnotificationdate, String id, String losstypename,
                           Integer payedAmount, String claimStatus, String commercialTypeCodes, String openIndicator) {
            this.claimstatu = claimstatu;
            this.policyid = policyid;
            this.plateNo = plateNo;
            this.claimCity = claimCity;
            this.claimDistrict = claimDistrict;
            this.productName = productName;
            this.claimReason = claimReason;
            this.lossnotificationdate = lossnotificationdate;
            this.id = id;
            this.losstypename = losstypename;
            this.payedAmount = payedAmount;
            this.claimStatus = claimStatus;
            this.commercialTypeCodes = commercialTypeCodes;
            this.openIndicator = openIndicator;
        }
    }

}
