/*
 * Models a reply whose "result" is a single ClaimReason carrying a list of ClaimReasonItem
 * entries, the ihbarGirisGuid string and an Integer and String pair for sigortaliAracTipiID and
 * sigortaliAracTipiKodu, with errorList and hasAnyError beside it. Unlike
 * GetClaimReasonHomeResponse, this ClaimReason has no address fields, and its nested types are
 * separate classes despite sharing names with those there.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetClaimReasonResponse extends BaseResponse {

    public GetClaimReasonResponse(ExceptionInfoResponse exceptionInfo, boolean success, ClaimReason result, List<String> errorList, Boolean hasAnyError ) {
        super(exceptionInfo, success);
        this.result = result;
        this.errorList = errorList;
        this.hasAnyError = hasAnyError;

    }

    @SerializedName("result")
    public final ClaimReason result;

    @SerializedName("errorList")
    public List<String> errorList;

    @SerializedName("hasAnyError")
    public Boolean hasAnyError;

    public class ClaimReason implements Serializable {

        public ClaimReason(List<ClaimReasonItem> hasarNedenlist, String ihbarGirisGuid, Integer sigortaliAracTipiID, String sigortaliAracTipiKodu ) {
            hasarNedenleri = hasarNedenlist;
            this.ihbarGirisGuid = ihbarGirisGuid;
            this.sigortaliAracTipiID = sigortaliAracTipiID;
            this.sigortaliAracTipiKodu = sigortaliAracTipiKodu;

        }

        @SerializedName("hasarNedenleri")
        public List<ClaimReasonItem> hasarNedenleri;

        @SerializedName("ihbarGirisGuid")
        public String ihbarGirisGuid;

        /**
         * Boxed Integer, so an absent key leaves null rather than 0, and unboxing it without a
         * null check throws.
         */
        @SerializedName("sigortaliAracTipiID")
        public Integer sigortaliAracTipiID;

        @SerializedName("sigortaliAracTipiKodu")
        public String sigortaliAracTipiKodu;


    }

    /**
     * Uses the same JSON keys as the item in GetClaimReasonHomeResponse, aciklama into desc and
     * hasarKod into claimCode, but is a distinct type.
     */
    public class ClaimReasonItem implements Serializable {

        public ClaimReasonItem(String desc, String claimCode) {
            this.desc = desc;
            this.claimCode = claimCode;
        }

        @SerializedName("aciklama")
        public String desc;

        @SerializedName("hasarKod")
        public String claimCode;
    }
}
