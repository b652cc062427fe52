/*
 * Response carrying one GastroClubImageItem under the JSON key data: an image fileUrl, a
 * firstTitle, a visibility flag and a buttonName.
 */
package com.dalnetix.fit.Model.DataTransferObject;

import com.google.gson.annotations.SerializedName;

public class GetGastroClubImageResponse extends BaseResponse {

    /**
     * Inner class tied to an enclosing response instance; its fields are mutable, unlike the base
     * envelope's.
     */
    public class GastroClubImageItem {

        @SerializedName("fileUrl")
        public String fileUrl;
        @SerializedName("firstTitle")
        public String firstTitle;
        /**
         * Boxed Boolean, so it can be null as well as true or false.
         */
        @SerializedName("isButtonVisible")
        public Boolean isButtonVisible;
        @SerializedName("buttonName")
        public String buttonName;

        public GastroClubImageItem(String fileUrl, String firstTitle, Boolean isButtonVisible, String buttonName) {
            this.fileUrl = fileUrl;
            this.firstTitle = firstTitle;
            this.isButtonVisible = isButtonVisible;
            this.buttonName = buttonName;
        }
    }

    @SerializedName("data")
    public GastroClubImageItem data;

    public GetGastroClubImageResponse(ExceptionInfoResponse exceptionInfo, boolean isSuccessful, GastroClubImageItem data) {
        super(exceptionInfo, isSuccessful);
        this.data = data;
    }
}
