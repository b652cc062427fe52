package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.io.Serializable;
import java.util.List;

/**
 * Same item shape as GetClaimsLastYearResponse but under the key "getClaimItemList".
 */
public class GetClaimsResponse extends BaseResponse {
    public GetClaimsResponse(ExceptionInfoResponse exceptionInfo, boolean success, List<GetClaimItem> getClaimItemList) {
        super(exceptionInfo, success);
        this.getClaimItemList = getClaimItemList;
    }

    @c_2("getClaimItemList")
    public final List<GetClaimItem> getClaimItemList;

    /**
     * Inner, non-static class; it needs an enclosing GetClaimsResponse to be instantiated.
     */
    public class GetClaimItem implements Serializable {
        public GetClaimItem(int id, int policyid, String commertialtypecodes, String lossnotificationdate, String closuredate, String openindicator, String losstypename) {
            this.id = id;
            this.policyid = policyid;
            this.commertialtypecodes = commertialtypecodes;
            this.lossnotificationdate = lossnotificationdate;
            this.closuredate = closuredate;
            this.openindicator = openindicator;
            this.losstypename = losstypename;
        }

        /**
         * Primitive int fields default to 0 when the key is absent, which cannot be told apart
         * from a real 0.
         */
        @c_2("id")
        public int id;
        @c_2("policyid")
        public int policyid;
        /**
         * The key spelling "commertialtypecodes" must match the payload exactly.
         */
        @c_2("commertialtypecodes")
        public String commertialtypecodes;
        @c_2("lossnotificationdate")
        public String lossnotificationdate;
        @c_2("closuredate")
        public String closuredate;
        @c_2("openindicator")
        public String openindicator;
        @c_2("losstypename")
        public String losstypename;
    }
}
