package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.io.Serializable;
import java.util.List;

/**
 * The payload list is keyed "getPolicyClaimsList", the same as the field name.
 */
public class GetClaimsByPolicyResponse extends BaseResponse {
    public GetClaimsByPolicyResponse(ExceptionInfoResponse exceptionInfo, boolean success, List<GetPolicyClaimsItem> getPolicyClaimsList) {
        super(exceptionInfo, success);
        this.getPolicyClaimsList = getPolicyClaimsList;
    }

    @c_2("getPolicyClaimsList")
    public final List<GetPolicyClaimsItem> getPolicyClaimsList;

    /**
     * Static nested class with fourteen positional constructor arguments; many of them are Strings
     * of the same type, so their order must match exactly.
     */
    public static class GetPolicyClaimsItem implements Serializable {
        /**
         * The constructor receives both claimstatu and claimStatus; they are separate fields bound
         * to separate keys.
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
         * Differs from claimStatus only in the wire key's spelling and case; each is bound to its
         * own JSON key.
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
         * The date is kept as the raw String from the payload; no parsing happens here.
         */
        @c_2("lossnotificationdate")
        public String lossnotificationdate;
        @c_2("id")
        public String id;
        @c_2("losstypename")
        public String losstypename;
        /**
         * The only numeric field; it is a boxed Double, so it may be null.
         */
        @c_2("payedAmount")
        public Double payedAmount;
        @c_2("claimStatus")
        public String claimStatus;
        @c_2("commercialTypeCodes")
        public String commercialTypeCodes;
        @c_2("openIndicator")
        public String openIndicator;
    }
}
