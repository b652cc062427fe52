/*
 * Models a reply carrying a list of GetClaimLastYearItem entries under "getClaimsLastYearList",
 * each with numeric id and policyid plus string codes, notification and closure dates, an open
 * indicator and a loss type name, with exception info and success passed to BaseResponse.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetClaimsLastYearResponse extends BaseResponse {
    public GetClaimsLastYearResponse(ExceptionInfoResponse exceptionInfo, boolean success, List<GetClaimLastYearItem> getClaimsLastYearList) {
        super(exceptionInfo, success);
        this.getClaimsLastYearList = getClaimsLastYearList;
    }

    @SerializedName("getClaimsLastYearList")
    public final List<GetClaimLastYearItem> getClaimsLastYearList;

    /**
     * Same shape and JSON keys as GetClaimItem in GetClaimsResponse, yet a separate type; as a
     * non-static inner class, instances built in code need an enclosing response.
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
         * Primitive int, so a missing key or a JSON null leaves 0 instead of null, and that 0
         * cannot be told apart from a real zero id.
         */
        @SerializedName("id")
        public int id;
        @SerializedName("policyid")
        public int policyid;
        @SerializedName("commertialtypecodes")
        public String commertialtypecodes;
        @SerializedName("lossnotificationdate")
        public String lossnotificationdate;
        @SerializedName("closuredate")
        public String closuredate;
        @SerializedName("openindicator")
        public String openindicator;
        @SerializedName("losstypename")
        public String losstypename;
    }
}
