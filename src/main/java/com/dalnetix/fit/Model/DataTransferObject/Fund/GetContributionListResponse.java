/*
 * Response listing contribution rows, each a name, a value and a description, all kept as Strings.
 */
package com.dalnetix.fit.Model.DataTransferObject.Fund;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetContributionListResponse extends BaseResponse {
    @SerializedName("data")
    public List<GetContributionItem> data;

    public class GetContributionItem {

        // baslik adi
        @SerializedName("name")
        public String name;

        // sayisal deger
        @SerializedName("value")
        public String value;

        // açiklama
        @SerializedName("description")
        public String description;

        /**
         * value is a String even when it holds a number, so callers must parse it themselves, and
         * text that is not numeric will fail at that step.
         */
        public GetContributionItem(String name, String value, String description) {
            this.name = name;
            this.value = value;
            this.description = description;
        }
    }

    /**
     * Only forwards exceptionInfo and success; data stays null until deserialization or a caller
     * fills it.
     */
    public GetContributionListResponse(ExceptionInfoResponse exceptionInfo, boolean success) {
        super(exceptionInfo, success);
    }
}
