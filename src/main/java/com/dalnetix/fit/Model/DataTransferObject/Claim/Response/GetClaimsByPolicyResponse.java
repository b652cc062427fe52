/*
 * Models a reply listing claims under "getPolicyClaimsList", each GetPolicyClaimsItem keeping
 * fourteen values whose Java names match their JSON keys. Exception info and success go to
 * BaseResponse, and the list is stored as given in a final field.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetClaimsByPolicyResponse extends BaseResponse {
    public GetClaimsByPolicyResponse(ExceptionInfoResponse exceptionInfo, boolean success, List<GetPolicyClaimsItem> getPolicyClaimsList) {
        super(exceptionInfo, success);
        this.getPolicyClaimsList = getPolicyClaimsList;
    }

    @SerializedName("getPolicyClaimsList")
    public final List<GetPolicyClaimsItem> getPolicyClaimsList;

    public static class GetPolicyClaimsItem implements Serializable {
        /**
         * Fourteen positional arguments, thirteen Strings and one Double, so swapping two of the
         * String arguments compiles silently.
         */
        public GetPolicyClaimsItem(String claimstatu, String policyid, String plateNo, String claimCity, String claimDistrict, String productName, String claimReason, String lossnotificationdate, String id, String losstypename, Double payedAmount, String claimStatus, String commercialTypeCodes, String openIndicator) {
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

        /**
         * claimstatu and claimStatus are separate fields bound to separate JSON keys that differ
         * only in letter case, so each is filled from its own key.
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
        /**
         * The date arrives and stays as raw text; nothing here parses it, so callers must parse it
         * themselves.
         */
        @SerializedName("lossnotificationdate")
        public String lossnotificationdate;
        @SerializedName("id")
        public String id;
        @SerializedName("losstypename")
        public String losstypename;
        /**
         * Boxed Double, so an absent amount stays null; as a binary floating-point value it is
         * inexact, for example 0.1 + 0.2 gives 0.30000000000000004.
         */
        @SerializedName("payedAmount")
        public Double payedAmount;
        @SerializedName("claimStatus")
        public String claimStatus;
        @SerializedName("commercialTypeCodes")
        public String commercialTypeCodes;
        @SerializedName("openIndicator")
        public String openIndicator;
    }
}
