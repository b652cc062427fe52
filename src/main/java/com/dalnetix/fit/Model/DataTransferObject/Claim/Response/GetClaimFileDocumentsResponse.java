/*
 * Models a reply listing claim file documents under "result", alongside an "errorList" of messages
 * and a boxed "hasAnyError" flag. The constructor passes exception info and success up to
 * BaseResponse and stores the other three arguments as given.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetClaimFileDocumentsResponse extends BaseResponse{



    public GetClaimFileDocumentsResponse(ExceptionInfoResponse exceptionInfo, boolean success, List<ClaimFileDocument> result, List<String> errorList, Boolean hasAnyError) {
        super(exceptionInfo, success);
        this.result= result;
        this.errorList= errorList;
        this.hasAnyError = hasAnyError;
    }

    @SerializedName("errorList")
    public List<String> errorList;

    /**
     * Boxed Boolean, so it can be null when the key is missing, and unboxing it directly in a
     * condition would then throw NullPointerException.
     */
    @SerializedName("hasAnyError")
    public Boolean hasAnyError;


    @SerializedName("result")
    public final List<ClaimFileDocument> result;

    /**
     * Static nested, unlike several inner item classes in sibling replies, so instances can be
     * built without an enclosing response; the constructor's argument order differs from the order
     * the fields are declared in.
     */
    public static class ClaimFileDocument implements Serializable {


        public ClaimFileDocument(Integer id, String istenilenEvrak, String istenilenEvrakKod, String resimAdi, String resimAdres) {
            this.id = id;
            this.istenilenEvrak = istenilenEvrak;
            this.istenilenEvrakKod = istenilenEvrakKod;
            this.resimAdi = resimAdi;
            this.resimAdres = resimAdres;
        }

        @SerializedName("resimAdi")
        public String resimAdi;

        @SerializedName("resimAdres")
        public String resimAdres;

        @SerializedName("istenilenEvrak")
        public String istenilenEvrak;

        @SerializedName("istenilenEvrakKod")
        public String istenilenEvrakKod;

        @SerializedName("id")
        public Integer id;
    }
}
