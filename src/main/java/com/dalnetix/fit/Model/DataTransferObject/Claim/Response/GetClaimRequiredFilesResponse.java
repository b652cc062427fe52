package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.io.Serializable;
import java.util.List;

/**
 * Carries the list of requested documents together with errorList and hasAnyError from the
 * payload.
 */
public class GetClaimRequiredFilesResponse extends BaseResponse {



    public GetClaimRequiredFilesResponse(ExceptionInfoResponse exceptionInfo, boolean success, List<ClaimRequiredFile> result, List<String> errorList, Boolean hasAnyError) {
        super(exceptionInfo, success);
        this.result= result;
        this.errorList= errorList;
        this.hasAnyError = hasAnyError;
    }

    @c_2("errorList")
    public List<String> errorList;

    @c_2("hasAnyError")
    public Boolean hasAnyError;


    @c_2("result")
    public final List<ClaimRequiredFile> result;

    /**
     * Static nested class; instances can be created without an enclosing response.
     */
    public static class ClaimRequiredFile implements Serializable {


        public ClaimRequiredFile(String istenilenEvrak, String istenilenEvrakKod, Boolean isRequire) {
            this.istenilenEvrak = istenilenEvrak;
            this.istenilenEvrakKod = istenilenEvrakKod;
            this.isRequire = isRequire;
        }

        @c_2("istenilenEvrak")
        public String istenilenEvrak;

        @c_2("istenilenEvrakKod")
        public String istenilenEvrakKod;

        /**
         * The wire key is "zorunluMu", mapped to isRequire; it is a boxed Boolean, so it may be
         * null when absent.
         */
        @c_2("zorunluMu")
        public Boolean isRequire;
    }
}
