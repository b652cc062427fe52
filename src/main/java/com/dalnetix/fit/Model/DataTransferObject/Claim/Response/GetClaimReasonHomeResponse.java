package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.io.Serializable;
import java.util.List;

/**
 * Same shape as GetClaimReasonResponse, but its ClaimReason carries address fields instead of
 * vehicle type fields.
 */
public class GetClaimReasonHomeResponse extends BaseResponse {

    public GetClaimReasonHomeResponse(ExceptionInfoResponse exceptionInfo, boolean success, ClaimReason result, List<String> errorList, Boolean hasAnyError ) {
        super(exceptionInfo, success);
        this.result = result;
        this.errorList = errorList;
        this.hasAnyError = hasAnyError;

    }

    @c_2("result")
    public final ClaimReason result;

    @c_2("errorList")
    public List<String> errorList;

    @c_2("hasAnyError")
    public Boolean hasAnyError;

    /**
     * Inner, non-static class; it needs an enclosing response instance to be constructed.
     */
    public class ClaimReason implements Serializable {

        public ClaimReason(List<ClaimReasonItem> hasarNedenlist, String ihbarGirisGuid, String acikAdres, String il, String ilKodu, String ilce, String ilceKodu) {
            // The parameter hasarNedenlist is stored in the field serialized as "hasarNedenleri".
            hasarNedenleri = hasarNedenlist;
            this.ihbarGirisGuid = ihbarGirisGuid;
            this.acikAdres = acikAdres;
            this.il = il;
            this.ilKodu = ilKodu;
            this.ilce = ilce;
            this.ilceKodu = ilceKodu;
        }

        @c_2("hasarNedenleri")
        public List<ClaimReasonItem> hasarNedenleri;

        @c_2("ihbarGirisGuid")
        public String ihbarGirisGuid;

        @c_2("acikAdres")
        public String acikAdres;

        @c_2("il")
        public String il;

        @c_2("ilKodu")
        public String ilKodu;

        @c_2("ilce")
        public String ilce;

        @c_2("ilceKodu")
        public String ilceKodu;
    }

    /**
     * Its fields map "aciklama" to desc and "hasarKod" to claimCode; only the Java names are
     * English.
     */
    public class ClaimReasonItem implements Serializable {

        public ClaimReasonItem(String desc, String claimCode) {
            this.desc = desc;
            this.claimCode = claimCode;
        }

        @c_2("aciklama")
        public String desc;

        @c_2("hasarKod")
        public String claimCode;
    }
}
