package com.dalnetix.fit.Model.DataTransferObject.Policy.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.util.List;

public class PrepaidEkTeminatYonlendirmeResponse extends BaseResponse {

    @c_2("url")
    public String url;
    /**
     * Success flag is a String, not a boolean, so callers compare text rather than test truth.
     */
    @c_2("basariliMi")
    public String basariliMi;
    /**
     * Message list may be null when the key is absent.
     */
    @c_2("mesajlar")
    public List<String> mesajlar;

    @c_2("userguid")
    public String userguid;

    public PrepaidEkTeminatYonlendirmeResponse(ExceptionInfoResponse exceptionInfo, boolean createdSuccessfully, String url, String basariliMi, List<String> mesajlar, String userguid) {
        super(exceptionInfo, createdSuccessfully);
        this.url = url;
        this.basariliMi = basariliMi;
        this.mesajlar = mesajlar;
        this.userguid = userguid;
    }
}
