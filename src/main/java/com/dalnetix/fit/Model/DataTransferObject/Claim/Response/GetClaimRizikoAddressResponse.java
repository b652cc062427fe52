/*
 * Models a reply whose "result" is one ResultItem of address parts, every part kept as a String
 * including the codes, with errorList and hasAnyError beside it. The constructor hands exception
 * info and success to BaseResponse and stores the three other arguments unchanged.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetClaimRizikoAddressResponse extends BaseResponse {


    public GetClaimRizikoAddressResponse(ExceptionInfoResponse exceptionInfo, boolean success, ResultItem result, List<String> errorList, Boolean hasAnyError) {
        super(exceptionInfo, success);
        this.result = result;
        this.errorList = errorList;
        this.hasAnyError = hasAnyError;
    }

    @SerializedName("result")
    public final ResultItem result;

    @SerializedName("errorList")
    public List<String> errorList;

    @SerializedName("hasAnyError")
    public Boolean hasAnyError;

    public class ResultItem implements Serializable {

        /**
         * Twelve parameters, all String, in the same order as the field declarations, so two
         * swapped arguments still compile.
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

        @SerializedName("binaNo")
        public String binaNo;

        @SerializedName("cadde")
        public String cadde;

        @SerializedName("daireNo")
        public String daireNo;

        @SerializedName("ilAdi")
        public String ilAdi;

        @SerializedName("ilKod")
        public String ilKod;

        @SerializedName("ilceAdi")
        public String ilceAdi;

        @SerializedName("ilceKod")
        public String ilceKod;

        @SerializedName("mahalle")
        public String mahalle;

        @SerializedName("postaKod")
        public String postaKod;

        @SerializedName("semtKod")
        public String semtKod;

        @SerializedName("sokak")
        public String sokak;

        @SerializedName("ulkeKod")
        public String ulkeKod;

    }
}
