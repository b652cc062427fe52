package com.dalnetix.fit.Model.DataTransferObject.Fund;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

public class GetRightToChangeResponse extends BaseResponse {
    /**
     * count and limitCount arrive as strings; any comparison between them needs parsing first, and
     * a blank or non-numeric value will fail to parse.
     */
    @c_2("count")
    public String count;

    @c_2("limitCount")
    public String limitCount;

    @c_2("lastChangeDate")
    public String lastChangeDate;

    @c_2("durationMessage")
    public String durationMessage;

    /**
     * Boxed Double, so it can be null when the key is absent; unboxing it without a check throws.
     */
    @c_2("lastYearGainPercentage")
    public Double lastYearGainPercentage;


    public GetRightToChangeResponse(ExceptionInfoResponse exception, boolean success, Integer resultCount, String resultText,
                                    String count, String limitCount, String lastChangeDate, String durationMessage,
                                    Double lastYearGainPercentage) {
        super(exception, success, resultCount, resultText);
        this.count = count;
        this.limitCount = limitCount;
        this.lastChangeDate = lastChangeDate;
        this.durationMessage = durationMessage;
        this.lastYearGainPercentage = lastYearGainPercentage;
    }
}
