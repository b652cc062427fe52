/*
 * Response extending BaseResponse that carries a list of coverage items, each a name and a
 * description read from JSON.
 */
package com.dalnetix.fit.Model.DataTransferObject.Policy.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoverageInfoResponse extends BaseResponse {
    /**
     * The field and its JSON key are both getCoverageInfoList; the list is mutable and stored as
     * passed.
     */
    @SerializedName("getCoverageInfoList")
    public List<CoverageInfoItem> getCoverageInfoList;

    public CoverageInfoResponse(ExceptionInfoResponse exceptionInfo, boolean response, List<CoverageInfoItem> getCoverageInfoList) {
        super(exceptionInfo, response);
        this.getCoverageInfoList = getCoverageInfoList;
    }

    /**
     * Non-static inner class: constructing one in code needs an enclosing CoverageInfoResponse, as
     * in response.new CoverageInfoItem(name, description).
     */
    public class CoverageInfoItem {
        @SerializedName("coverageName")
        public String coverageName;
        @SerializedName("description")
        public String description;

        public CoverageInfoItem(String coverageName, String description) {
            this.coverageName = coverageName;
            this.description = description;
        }


    }
}
