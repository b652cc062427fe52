/*
 * Models the trend video page reply: one top video entry plus a list of themes, each with its own
 * videos. Both reuse BlogData from the blog list reply, so a video here has the same fields and
 * keys as a blog entry.
 */
package com.dalnetix.fit.Model.DataTransferObject.Trend.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetTrendVideoListResponse extends BaseResponse {
    /**
     * A single entry, not a list, and null when its key is absent.
     */
    @SerializedName("topVideo")
    public GetBlogListResponse.BlogData topVideo;
    @SerializedName("themeList")
    public List<ThemeData> themeList;

    public GetTrendVideoListResponse(ExceptionInfoResponse exceptionInfo, boolean isSuccess, GetBlogListResponse.BlogData topVideo_,
                                     List<ThemeData> themeList_) {
        super(exceptionInfo, isSuccess);
        topVideo = topVideo_;
        themeList = themeList_;
    }

    /**
     * Has the same keys as Theme in the other-content video reply, but it is Serializable and a
     * separate type, so the two are not interchangeable.
     */
    public class ThemeData implements Serializable {
        @SerializedName("id")
        public Integer id;
        @SerializedName("name")
        public String name;
        @SerializedName("description")
        public String description;
        @SerializedName("imageUrl")
        public String imageUrl;
        @SerializedName("monthName")
        public String monthName;
        @SerializedName("themeVideoList")
        public List<GetBlogListResponse.BlogData> themeVideoList;

        public ThemeData(Integer id_, String name_, String description_, String imageUrl_, String monthName_, List<GetBlogListResponse.BlogData> themeVideoList_) {
            id = id_;
            name = name_;
            description = description_;
            imageUrl = imageUrl_;
            monthName = monthName_;
            themeVideoList = themeVideoList_;
        }
    }
}
