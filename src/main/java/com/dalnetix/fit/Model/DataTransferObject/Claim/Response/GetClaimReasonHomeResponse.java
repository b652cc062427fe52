/*
 * Models a reply whose "result" is one ClaimReason object holding a list of ClaimReasonItem
 * entries plus the ihbarGirisGuid string and the acikAdres, il, ilKodu, ilce and ilceKodu strings,
 * with errorList and hasAnyError beside it and exception info and success passed to BaseResponse.
 * The names ClaimReason and ClaimReasonItem also exist in GetClaimReasonResponse but are distinct
 * types there, so a value from one reply cannot be passed where the other is expected.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetClaimReasonHomeResponse extends BaseResponse {

    public GetClaimReasonHomeResponse(ExceptionInfoResponse exceptionInfo, boolean success, ClaimReason result, List<String> errorList, Boolean hasAnyError ) {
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

        /**
         * The parameter hasarNedenlist fills the hasarNedenleri field, which Gson reads from the
         * JSON key of the same name.
         */
        public ClaimReason(List<ClaimReasonItem> hasarNedenlist, String ihbarGirisGuid, String acikAdres, String il, String ilKodu, String ilce, String ilceKodu) {
            hasarNedenleri = hasarNedenlist;
            this.ihbarGirisGuid = ihbarGirisGuid;
            this.acikAdres = acikAdres;
            this.il = il;
            this.ilKodu = ilKodu;
            this.ilce = ilce;
            this.ilceKodu = ilceKodu;
        }

        @SerializedName("hasarNedenleri")
        public List<ClaimReasonItem> hasarNedenleri;

        @SerializedName("ihbarGirisGuid")
        public String ihbarGirisGuid;

        @SerializedName("acikAdres")
        public String acikAdres;

        @SerializedName("il")
        public String il;

        @SerializedName("ilKodu")
        public String ilKodu;

        @SerializedName("ilce")
        public String ilce;

        @SerializedName("ilceKodu")
        public String ilceKodu;
    }

    /**
     * Maps aciklama to desc and hasarKod to claimCode; as a non-static inner class it needs an
     * enclosing response to be created by hand.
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
