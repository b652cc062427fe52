package com.dalnetix.fit.Model.DataTransferObject.Fund;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.util.List;

/**
 * Result of a leave request; data is a list of messages keyed by tip, yer, kod and mesaj.
 */
public class GetFundLeavingDemandResponse extends BaseResponse {

    @c_2("data")
    public final List<Data> data;

    public GetFundLeavingDemandResponse(ExceptionInfoResponse exceptionInfo, boolean success, List<Data> data) {
        super(exceptionInfo, success);
        this.data = data;
    }

    /**
     * Static and immutable, unlike the non-static inner item classes elsewhere in this package.
     */
    public static class Data {

        @c_2("tip")
        public final String tip;

        @c_2("yer")
        public final String yer;

        @c_2("kod")
        public final String kod;

        @c_2("mesaj")
        public final String mesaj;

        public Data(String tip, String yer, String kod, String mesaj) {
            this.tip = tip;
            this.yer = yer;
            this.kod = kod;
            this.mesaj = mesaj;
        }
    }
}
