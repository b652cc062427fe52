/*
 * Flat response with no data wrapper. It holds the BaseResponse status plus change counters, the
 * last change date, a message and a gain percentage, and Gson reads each one from the JSON key of
 * the same name.
 */
package com.dalnetix.fit.Model.DataTransferObject.Fund;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class GetRightToChangeResponse extends BaseResponse {
    /**
     * count and limitCount are Strings, so comparing them needs Integer.parseInt first. Compared
     * as text, "10" sorts before "9", which gives the wrong order.
     */
    @SerializedName("count")
    public String count;

    @SerializedName("limitCount")
    public String limitCount;

    @SerializedName("lastChangeDate")
    public String lastChangeDate;

    @SerializedName("durationMessage")
    public String durationMessage;

    /**
     * Boxed Double, so it may be null and must be checked before it is unboxed.
     */
    @SerializedName("lastYearGainPercentage")
    public Double lastYearGainPercentage;


    public GetRightToChangeResponse(ExceptionInfoResponse exception, boolean success, Integer resultCount, String resultText,
                                    String count, String limitCount, String lastChangeDate, String durationMessage,
                                    Double lastYearGainPercentage) {
        // resultCount and resultText fill the same BaseResponse constructor positions that other
        // responses in this package pass as errorCount and errorTxt.
        super(exception, success, resultCount, resultText);
        this.count = count;
        this.limitCount = limitCount;
        this.lastChangeDate = lastChangeDate;
        this.durationMessage = durationMessage;
        this.lastYearGainPercentage = lastYearGainPercentage;
    }
}
