package com.dalnetix.fit.Model.DataTransferObject.Fund;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.util.List;

/**
 * Contribution list of name, value and description rows; value is kept as text.
 */
public class GetContributionListResponse extends BaseResponse {
    @c_2("data")
    public List<GetContributionItem> data;

    public class GetContributionItem {

        // baslik adi
        @c_2("name")
        public String name;

        // sayisal deger
        @c_2("value")
        public String value;

        // açiklama
        @c_2("description")
        public String description;

        public GetContributionItem(String name, String value, String description) {
            this.name = name;
            this.value = value;
            this.description = description;
        }
    }

    /**
     * Leaves data null until deserialization fills it.
     */
    public GetContributionListResponse(ExceptionInfoResponse exceptionInfo, boolean success) {
        super(exceptionInfo, success);
    }
}
