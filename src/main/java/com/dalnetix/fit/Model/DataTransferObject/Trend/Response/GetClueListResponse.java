/*
 * Wraps a server reply holding a list of clues, each reduced to a numeric id and a title. Gson
 * maps the JSON keys named in the annotations onto the fields, and the base class supplies the
 * success flag and exception info.
 */
package com.dalnetix.fit.Model.DataTransferObject.Trend.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetClueListResponse extends BaseResponse {
    @SerializedName("clueList")
    public final List<ClueData> clueList;

    public GetClueListResponse(ExceptionInfoResponse exceptionInfo, boolean isSuccess, List<ClueData> clueList_) {
        super(exceptionInfo, isSuccess);
        clueList = clueList_;
    }

    public class ClueData implements Serializable {
        @SerializedName("id")
        public Integer id;
        @SerializedName("title")
        public String title;

        public ClueData(Integer id_, String title_) {
            id = id_;
            title = title_;
        }
    }
}
