/*
 * Models a reply carrying a list of GetClaimItem entries under "getClaimItemList", each holding
 * integer id and policyid and string fields for codes, dates, open indicator and loss type name,
 * with exception info and success passed to BaseResponse.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetClaimsResponse extends BaseResponse {
    public GetClaimsResponse(ExceptionInfoResponse exceptionInfo, boolean success, List<GetClaimItem> getClaimItemList) {
        super(exceptionInfo, success);
        this.getClaimItemList = getClaimItemList;
    }

    @SerializedName("getClaimItemList")
    public final List<GetClaimItem> getClaimItemList;

    public class GetClaimItem implements Serializable {
        /**
         * Arguments run in the same order as the field declarations; the two ints come first, so
         * passing them swapped compiles silently.
         */
        public GetClaimItem(int id, int policyid, String commertialtypecodes, String lossnotificationdate, String closuredate, String openindicator, String losstypename) {
            this.id = id;
            this.policyid = policyid;
            this.commertialtypecodes = commertialtypecodes;
            this.lossnotificationdate = lossnotificationdate;
            this.closuredate = closuredate;
            this.openindicator = openindicator;
            this.losstypename = losstypename;
        }

        @SerializedName("id")
        public int id;
        @SerializedName("policyid")
        public int policyid;
        @SerializedName("commertialtypecodes")
        public String commertialtypecodes;
        @SerializedName("lossnotificationdate")
        public String lossnotificationdate;
        /**
         * Dates stay as server text, and closuredate is null for any entry sent without that key
         * or with a JSON null.
         */
        @SerializedName("closuredate")
        public String closuredate;
        @SerializedName("openindicator")
        public String openindicator;
        @SerializedName("losstypename")
        public String losstypename;
    }
}
