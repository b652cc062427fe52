package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.io.Serializable;
import java.util.List;

/**
 * Same item shape as GetClaimsResponse but under the key "getClaimsLastYearList".
 */
public class GetClaimsLastYearResponse extends BaseResponse {
    public GetClaimsLastYearResponse(ExceptionInfoResponse exceptionInfo, boolean success, List<GetClaimLastYearItem> getClaimsLastYearList) {
        super(exceptionInfo, success);
        this.getClaimsLastYearList = getClaimsLastYearList;
    }

    @c_2("getClaimsLastYearList")
    public final List<GetClaimLastYearItem> getClaimsLastYearList;

    /**
     * Inner, non-static class; its fields duplicate GetClaimsResponse.GetClaimItem exactly.
     */
    public class GetClaimLastYearItem implements Serializable {
        public GetClaimLastYearItem(int id, int policyid, String commertialtypecodes, String lossnotificationdate, String closuredate, String openindicator, String losstypename) {
            this.id = id;
            this.policyid = policyid;
            this.commertialtypecodes = commertialtypecodes;
            this.lossnotificationdate = lossnotificationdate;
            this.closuredate = closuredate;
            this.openindicator = openindicator;
            this.losstypename = losstypename;
        }

        /**
         * id and policyid are primitive ints, so a missing or null key yields 0 instead of null.
         */
        @c_2("id")
        public int id;
        @c_2("policyid")
        public int policyid;
        /**
         * The key is spelled "commertialtypecodes" and must stay that way to bind.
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
