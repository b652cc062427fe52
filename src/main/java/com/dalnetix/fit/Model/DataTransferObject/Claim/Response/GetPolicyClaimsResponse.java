/*
 * Carries the claim list returned for a policy query, with the result code and message handed to
 * BaseResponse. Gson maps each JSON object under getPolicyClaimsList to a PolicyClaim, whose
 * fields match the JSON keys one to one. Every field is a string except the paid amount. Nothing
 * here validates or converts the values, so dates and codes stay as the raw text the service sent.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetPolicyClaimsResponse extends BaseResponse {

    /**
     * The JSON key is getPolicyClaimsList; the Java field name plays no part in parsing.
     */
    @SerializedName("getPolicyClaimsList")
    public final List<PolicyClaim> policyClaimList;

    public GetPolicyClaimsResponse(ExceptionInfoResponse exceptionInfo, boolean success, Integer resultCode,
                                   String resultMessage, List<PolicyClaim> policyClaimList) {
        super(exceptionInfo, success, resultCode, resultMessage);
        this.policyClaimList = policyClaimList;
    }

    /**
     * Static nested, unlike the item types of the sibling responses, so a PolicyClaim can be
     * created without an enclosing response object.
     */
    public static class PolicyClaim implements Serializable {
        /**
         * claimstatu and claimStatus are separate JSON keys and separate fields; Gson matches keys
         * case-sensitively, so each is filled only from its own key.
         */
        @SerializedName("claimstatu")
        public String claimstatu;
        @SerializedName("policyid")
        public String policyid;
        @SerializedName("plateNo")
        public String plateNo;
        @SerializedName("claimCity")
        public String claimCity;
        @SerializedName("claimDistrict")
        public String claimDistrict;
        @SerializedName("productName")
        public String productName;
        @SerializedName("claimReason")
        public String claimReason;
        @SerializedName("lossnotificationdate")
        public String lossnotificationdate;
        @SerializedName("id")
        public String id;
        @SerializedName("losstypename")
        public String losstypename;
        /**
         * A boxed Integer, so a missing or null amount stays null; unboxing it into an int without
         * a check throws NullPointerException.
         */
        @SerializedName("payedAmount")
        public Integer payedAmount;
        @SerializedName("claimStatus")
        public String claimStatus;
        /**
         * Kept as one string, not split into a list of codes.
         */
        @SerializedName("commercialTypeCodes")
        public String commercialTypeCodes;
        @SerializedName("openIndicator")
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
