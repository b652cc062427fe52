/*
 * Holds the blog filter options returned by the server as two lists of tag-like entries, one for
 * all content and one for video-only content. Gson fills the fields from the JSON keys named in
 * the annotations, and the base class carries the success flag and exception info.
 */
package com.dalnetix.fit.Model.DataTransferObject.Trend.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBlogFilterResponse extends BaseResponse {
    @SerializedName("blogFilterList")
    public List<BlogFilterList> blogFilterList;
    @SerializedName("blogFilterOnlyVideoList")
    public List<BlogFilterList> blogFilterOnlyVideoList;

    /**
     * Takes the video-only list before the full list, the reverse of the field order, so
     * positional callers must not swap them.
     */
    public GetBlogFilterResponse(ExceptionInfoResponse exceptionInfo, boolean isSuccess, List<BlogFilterList> blogFilterOnlyVideoList_, List<BlogFilterList> blogFilterList_) {
        super(exceptionInfo, isSuccess);
        blogFilterList = blogFilterList_;
        blogFilterOnlyVideoList = blogFilterOnlyVideoList_;
    }

    /**
     * count is boxed and stays null when its key is absent.
     */
    public class BlogFilterList {
        @SerializedName("count")
        public Integer count;
        @SerializedName("name")
        public String name;
        @SerializedName("code")
        public String code;
        @SerializedName("color")
        public String color;

        public BlogFilterList(Integer count_, String name_, String code_, String color_) {
            count = count_;
            name = name_;
            code = code_;
            color = color_;
        }
    }

}
