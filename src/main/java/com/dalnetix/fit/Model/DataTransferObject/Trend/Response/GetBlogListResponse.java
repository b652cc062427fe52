/*
 * Models a server reply listing blog entries, and holds the nested types that other Trend requests
 * and responses reuse. Each BlogData is one article or video entry with text, media URLs, flags
 * and tag items, and TagItem gives a tag's name, code and color. Both types are Serializable so
 * entries can travel through Java serialization. TagItem is static, so it can be built without an
 * enclosing response.
 */
package com.dalnetix.fit.Model.DataTransferObject.Trend.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetBlogListResponse extends BaseResponse {
    @SerializedName("blogList")
    public final List<BlogData> blogList;

    public GetBlogListResponse(ExceptionInfoResponse exceptionInfo, boolean isSuccess, List<BlogData> blogList_) {
        super(exceptionInfo, isSuccess);
        blogList = blogList_;
    }

    /**
     * Static nested type, so it also serves directly as the tag list element in
     * GetOtherContentListRequest.
     */
    public static class TagItem implements Serializable {
        @SerializedName("name")
        public String name;
        @SerializedName("code")
        public String code;
        @SerializedName("color")
        public String color;

        public TagItem(String name_, String code_, String color_) {
            name = name_;
            code = code_;
            color = color_;
        }
    }

    /**
     * Inner (non-static) class, so a new BlogData can only be created through an enclosing
     * GetBlogListResponse instance.
     */
    public class BlogData implements Serializable {
        /**
         * The field is named tagItem but reads and writes the JSON key tagItemList.
         */
        @SerializedName("tagItemList")
        public List<TagItem> tagItem = null;
        @SerializedName("id")
        public Integer id;
        @SerializedName("isSpecific")
        public Boolean isSpecific;
        @SerializedName("title")
        public String title;
        @SerializedName("shortBody")
        public String shortBody;
        @SerializedName("publishedDate")
        public String publishedDate;
        @SerializedName("publishedDay")
        public String publishedDay;
        @SerializedName("authorTitle")
        public String authorTitle;
        @SerializedName("imageUrl")
        public String imageUrl;
        @SerializedName("videoUrl")
        public String videoUrl;
        @SerializedName("isVideo")
        public Boolean isVideo;
        @SerializedName("fullBody")
        public String fullBody;
        /**
         * Boxed Boolean, so like the other flags here it is null rather than false when its key is
         * missing.
         */
        @SerializedName("isBooked")
        public Boolean isBooked;
        @SerializedName("videoDuration")
        public String videoDuration;
        @SerializedName("videoIsLocked")
        public Boolean videoIsLocked;
        @SerializedName("videoSubTitle")
        public String videoSubTitle;
        /**
         * Typed as Object, so Gson fills it with its generic forms (lists, maps, strings, doubles,
         * booleans) and callers must cast.
         */
        @SerializedName("otherContentList")
        public Object otherContentList;
        @SerializedName("contentImageUrl")
        public String contentImageUrl;

        /**
         * Parameter order differs from field order: contentImageUrl_ sits before isVideo_, and
         * otherContentList_ and tagItem_ come last, so check each position when calling.
         */
        public BlogData(Integer id_, Boolean isSpecific_, String title_, String shortBody_, String publishedDate_,
                        String publishedDay_, String authorTitle_, String imageUrl_, String videoUrl_, String contentImageUrl_, Boolean isVideo_,
                        String fullBody_, Boolean isBooked_, String videoDuration_, Boolean videoIsLocked_, String videoSubTitle_,
                        Object otherContentList_, List<TagItem> tagItem_) {
            id = id_;
            isSpecific = isSpecific_;
            title = title_;
            shortBody = shortBody_;
            publishedDate = publishedDate_;
            publishedDay = publishedDay_;
            authorTitle = authorTitle_;
            imageUrl = imageUrl_;
            videoUrl = videoUrl_;
            isVideo = isVideo_;
            fullBody = fullBody_;
            isBooked = isBooked_;
            videoDuration = videoDuration_;
            videoIsLocked = videoIsLocked_;
            videoSubTitle = videoSubTitle_;
            otherContentList = otherContentList_;
            tagItem = tagItem_;
            contentImageUrl = contentImageUrl_;
        }
    }
}
