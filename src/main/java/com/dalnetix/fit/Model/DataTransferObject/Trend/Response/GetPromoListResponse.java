/*
 * Models a server reply listing promo entries. Each PromoData holds title and body text, dates,
 * image and video URLs, a video flag and subtitle, and a page link. Gson fills these from the
 * annotated keys, and entries are Serializable so they can be passed through Java serialization.
 */
package com.dalnetix.fit.Model.DataTransferObject.Trend.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetPromoListResponse extends BaseResponse {
    @SerializedName("promoList")
    public final List<PromoData> promoList;

    public GetPromoListResponse(ExceptionInfoResponse exceptionInfo, boolean isSuccess, List<PromoData> promoList_) {
        super(exceptionInfo, isSuccess);
        promoList = promoList_;
    }

    /**
     * Inner (non-static) class, so direct construction needs an enclosing GetPromoListResponse.
     */
    public class PromoData implements Serializable {
        @SerializedName("id")
        public Integer id;
        @SerializedName("title")
        public String title;
        @SerializedName("shortBody")
        public String shortBody;
        @SerializedName("publishedDate")
        public String publishedDate;
        @SerializedName("imageUrl")
        public String imageUrl;
        @SerializedName("videoUrl")
        public String videoUrl;
        /**
         * Boxed, so it is null when its key is absent, and unboxing that null throws.
         */
        @SerializedName("isVideo")
        public Boolean isVideo;
        @SerializedName("fullBody")
        public String fullBody;
        @SerializedName("videoSubTitle")
        public String videoSubTitle;
        @SerializedName("contentImageUrl")
        public String contentImageUrl;
        /**
         * Carries a separate date for the video alongside publishedDate; both stay as raw strings
         * and are not parsed.
         */
        @SerializedName("videoPublishedDate")
        public String videoPublishedDate;
        @SerializedName("pageLink")
        public String pageLink;

        /**
         * Parameter order differs from field order: contentImageUrl_ comes before isVideo_, so
         * match each argument by its name, not by the field list.
         */
        public PromoData(Integer id_, String title_, String shortBody_, String publishedDate_, String imageUrl_,
                         String videoUrl_, String contentImageUrl_, Boolean isVideo_, String fullBody_, String videoSubTitle_,
                         String videoPublishedDate_, String pageLink_) {
            id = id_;
            title = title_;
            shortBody = shortBody_;
            publishedDate = publishedDate_;
            imageUrl = imageUrl_;
            videoUrl = videoUrl_;
            isVideo = isVideo_;
            fullBody = fullBody_;
            videoSubTitle = videoSubTitle_;
            contentImageUrl = contentImageUrl_;
            videoPublishedDate = videoPublishedDate_;
            pageLink = pageLink_;
        }
    }
}
