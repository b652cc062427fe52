/*
 * Holds a reply whose "result" array becomes a list of CityItem entries, each pairing the ilAdi
 * and ilKodu values, while exception info and success go to the two-argument BaseResponse
 * constructor.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetCityListResponse extends BaseResponse {


    public GetCityListResponse(ExceptionInfoResponse exceptionInfo, boolean success, List<CityItem> data) {
        super(exceptionInfo, success);
        this.data = data;
    }

    @SerializedName("result")
    public final List<CityItem> data;


    /**
     * Non-static inner class, so building one by hand needs an enclosing response instance, as in
     * response.new CityItem(name, code), and each instance keeps a reference to that response.
     */
    public class CityItem implements Serializable {

        public CityItem(String cityName, String cityCode) {
            this.cityName = cityName;
            this.cityCode = cityCode;
        }

        @SerializedName("ilAdi")
        public String cityName;
        @SerializedName("ilKodu")
        public String cityCode;

    }
}
