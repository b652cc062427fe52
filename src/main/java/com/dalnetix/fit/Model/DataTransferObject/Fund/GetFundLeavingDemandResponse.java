/*
 * Response whose data is a list of Data entries with the keys tip, yer, kod and mesaj, all
 * Strings; the constructor passes exceptionInfo and success to BaseResponse.
 */
package com.dalnetix.fit.Model.DataTransferObject.Fund;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetFundLeavingDemandResponse extends BaseResponse {

    @SerializedName("data")
    public final List<Data> data;

    public GetFundLeavingDemandResponse(ExceptionInfoResponse exceptionInfo, boolean success, List<Data> data) {
        super(exceptionInfo, success);
        this.data = data;
    }

    /**
     * Static nested class, so unlike the inner classes of other responses it can be created
     * without an enclosing response instance.
     */
    public static class Data {

        @SerializedName("tip")
        public final String tip;

        @SerializedName("yer")
        public final String yer;

        @SerializedName("kod")
        public final String kod;

        @SerializedName("mesaj")
        public final String mesaj;

        public Data(String tip, String yer, String kod, String mesaj) {
            this.tip = tip;
            this.yer = yer;
            this.kod = kod;
            this.mesaj = mesaj;
        }
    }
}
