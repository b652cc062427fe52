/*
 * Models a server reply holding one theme with its list of video entries, reusing BlogData for
 * each video. Theme has the same keys as ThemeData in the trend video list reply, but it is a
 * separate type and is not Serializable.
 */
package com.dalnetix.fit.Model.DataTransferObject.Trend.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetOtherContentVideoListResponse extends BaseResponse {

    @SerializedName("theme")
    public Theme theme;

    public GetOtherContentVideoListResponse(ExceptionInfoResponse exceptionInfo, boolean isSuccess, Theme theme) {
        super(exceptionInfo, isSuccess);
        this.theme = theme;
    }

    public class Theme {
        @SerializedName("themeVideoList")
        public List<GetBlogListResponse.BlogData> themeVideoList = null;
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

        /**
         * themeVideoList comes last here although it is declared first.
         */
        public Theme(Integer id, String name, String description, String imageUrl, String monthName,
                     List<GetBlogListResponse.BlogData> themeVideoList) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.imageUrl = imageUrl;
            this.monthName = monthName;
            this.themeVideoList = themeVideoList;
        }
    }

}
