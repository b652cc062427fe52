/*
 * Carries a url, a basariliMi value, a list of mesajlar strings and a userguid, beside
 * BaseResponse's exception info and success flag. Gson fills each field from the key in its
 * annotation.
 */
package com.dalnetix.fit.Model.DataTransferObject.Policy.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrepaidEkTeminatYonlendirmeResponse extends BaseResponse {

    @SerializedName("url")
    public String url;
    /**
     * This field is a String, not a boolean, so code must compare it with the exact text the
     * server sends.
     */
    @SerializedName("basariliMi")
    public String basariliMi;
    @SerializedName("mesajlar")
    public List<String> mesajlar;

    @SerializedName("userguid")
    public String userguid;

    public PrepaidEkTeminatYonlendirmeResponse(ExceptionInfoResponse exceptionInfo, boolean createdSuccessfully, String url, String basariliMi, List<String> mesajlar, String userguid) {
        super(exceptionInfo, createdSuccessfully);
        this.url = url;
        this.basariliMi = basariliMi;
        this.mesajlar = mesajlar;
        this.userguid = userguid;
    }
}
