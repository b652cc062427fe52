/*
 * Response listing opportunity entries under the JSON key data. Each GetOpportunityData describes
 * a card: an image and title, a campaign start and end date, a flag for showing a button, and
 * detail content (image, video, title, description) alongside routeLink and getOfferLink strings.
 * Every entry field is mutable and set together by one twelve-argument constructor.
 */
package com.dalnetix.fit.Model.DataTransferObject;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetOpportunityResponse extends BaseResponse {

    public class GetOpportunityData {

        @SerializedName("fileUrl")
        public String fileUrl;
        @SerializedName("firstTitle")
        public String firstTitle;
        /**
         * Dates are kept as raw strings; nothing here parses or compares them.
         */
        @SerializedName("campaignStartDate")
        public String campaignStartDate;
        @SerializedName("campaignEndDate")
        public String campaignEndDate;
        @SerializedName("isButtonVisible")
        public Boolean isButtonVisible;
        /**
         * Boxed Boolean, so it may be true, false or null.
         */
        @SerializedName("detailContentOrLink")
        public Boolean detailContentOrLink;
        @SerializedName("detailImageUrl")
        public String detailImageUrl;
        @SerializedName("detailVideoUrl")
        public String detailVideoUrl;
        @SerializedName("detailTitle")
        public String detailTitle;
        @SerializedName("detailDescription")
        public String detailDescription;
        @SerializedName("routeLink")
        public String routeLink;
        @SerializedName("getOfferLink")
        public String getOfferLink;

        /**
         * Argument order must match the field order; swapping two adjacent String arguments, such
         * as detailImageUrl and detailVideoUrl, still compiles and silently mixes the values up.
         */
        public GetOpportunityData(String fileUrl, String firstTitle, String campaignStartDate, String campaignEndDate,
                                  Boolean isButtonVisible, Boolean detailContentOrLink, String detailImageUrl,
                                  String detailVideoUrl, String detailTitle, String detailDescription, String routeLink,
                                  String getOfferLink) {
            this.fileUrl = fileUrl;
            this.firstTitle = firstTitle;
            this.campaignStartDate = campaignStartDate;
            this.campaignEndDate = campaignEndDate;
            this.isButtonVisible = isButtonVisible;
            this.detailContentOrLink = detailContentOrLink;
            this.detailImageUrl = detailImageUrl;
            this.detailVideoUrl = detailVideoUrl;
            this.detailTitle = detailTitle;
            this.detailDescription = detailDescription;
            this.routeLink = routeLink;
            this.getOfferLink = getOfferLink;
        }
    }

    /**
     * A list, unlike the single item in GetGastroClubImageResponse; it may be null or empty.
     */
    @SerializedName("data")
    public List<GetOpportunityData> data;

    public GetOpportunityResponse(ExceptionInfoResponse exceptionInfo, boolean isSuccessful, List<GetOpportunityData> data) {
        super(exceptionInfo, isSuccessful);
        this.data = data;
    }
}
