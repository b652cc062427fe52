/*
 * Response that wraps one nested data object under the key "data". The object holds a file URL, a
 * button label and a button visibility flag, beside the base success flag and error info.
 */
package com.dalnetix.fit.Model.DataTransferObject.World;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetMoveForWorldResponse extends BaseResponse {

    @SerializedName(value = "data")
    public Data data;

    public GetMoveForWorldResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isSuccess, Data data) {
        super(exceptionInfoResponse, isSuccess);
        this.data = data;
    }

    /**
     * Static and Serializable, so it can be built without a response instance and written with
     * Java serialization. It has no no-arg constructor.
     */
    public static class Data implements Serializable {

        @SerializedName(value = "fileUrl")
        public String fileUrl;

        @SerializedName(value = "buttonName")
        public String buttonName;

        /**
         * A primitive boolean, so a missing key reads as false.
         */
        @SerializedName(value = "isButtonVisible")
        public boolean isButtonVisible;

        public Data(String fileUrl, String buttonName, boolean isButtonVisible) {
            this.fileUrl = fileUrl;
            this.buttonName = buttonName;
            this.isButtonVisible = isButtonVisible;
        }

    }

}
