package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.io.Serializable;
import java.util.List;

/**
 * Wraps a single address object, not a list, under "result".
 */
public class GetClaimRizikoAddressResponse extends BaseResponse {


    public GetClaimRizikoAddressResponse(ExceptionInfoResponse exceptionInfo, boolean success, ResultItem result, List<String> errorList, Boolean hasAnyError) {
        super(exceptionInfo, success);
        this.result = result;
        this.errorList = errorList;
        this.hasAnyError = hasAnyError;
    }

    @c_2("result")
    public final ResultItem result;

    @c_2("errorList")
    public List<String> errorList;

    @c_2("hasAnyError")
    public Boolean hasAnyError;

    /**
     * Inner, non-static class with twelve String fields; each field name matches its wire key
     * exactly.
     */
    public class ResultItem implements Serializable {

        /**
         * Twelve positional String arguments in declaration order; swapping any two still
         * compiles, so check call sites by position.
         */
        public ResultItem(String binaNo, String cadde, String daireNo, String ilAdi, String ilKod, String ilceAdi, String ilceKod, String mahalle, String postaKod, String semtKod, String sokak, String ulkeKod) {
            this.binaNo = binaNo;
            this.cadde = cadde;
            this.daireNo = daireNo;
            this.ilAdi = ilAdi;
            this.ilKod = ilKod;
            this.ilceAdi = ilceAdi;
            this.ilceKod = ilceKod;
            this.mahalle = mahalle;
            this.postaKod = postaKod;
            this.semtKod = semtKod;
            this.sokak = sokak;
            this.ulkeKod = ulkeKod;
        }

        @c_2("binaNo")
        public String binaNo;

        @c_2("cadde")
        public String cadde;

        @c_2("daireNo")
        public String daireNo;

        @c_2("ilAdi")
        public String ilAdi;

        @c_2("ilKod")
        public String ilKod;

        @c_2("ilceAdi")
        public String ilceAdi;

        @c_2("ilceKod")
        public String ilceKod;

        @c_2("mahalle")
        public String mahalle;

        @c_2("postaKod")
        public String postaKod;

        @c_2("semtKod")
        public String semtKod;

        @c_2("sokak")
        public String sokak;

        @c_2("ulkeKod")
        public String ulkeKod;

    }
}
