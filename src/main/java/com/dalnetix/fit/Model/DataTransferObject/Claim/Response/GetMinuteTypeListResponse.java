/*
 * Models a reply whose "getTutanakTipleri" key holds a list of MinuteItem entries, each mapping
 * kod to code and tutanakAdi to minuteName, while exception info and success go to the
 * two-argument BaseResponse constructor.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetMinuteTypeListResponse extends BaseResponse {

    public GetMinuteTypeListResponse(ExceptionInfoResponse exceptionInfo, boolean success, List<MinuteItem> data) {
        super(exceptionInfo, success);
        this.data = data;
    }

    @SerializedName("getTutanakTipleri")
    public final List<MinuteItem> data;

    /**
     * Non-static inner class, so new instances need an enclosing response, as in response.new
     * MinuteItem(code, name).
     */
    public class MinuteItem implements Serializable{

        public MinuteItem(String code, String minuteName)
        {

            this.code = code;
            this.minuteName = minuteName;
        }

        @SerializedName("kod")
        public String code;

        @SerializedName("tutanakAdi")
        public String minuteName;
    }
}
