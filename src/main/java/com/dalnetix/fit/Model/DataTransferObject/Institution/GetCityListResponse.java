/*
 * Response carrying a list of cities, each an id and a name, together with the error info and
 * success flag handed to BaseResponse. Gson reads each value from the JSON key given in
 * SerializedName.
 */
package com.dalnetix.fit.Model.DataTransferObject.Institution;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetCityListResponse extends BaseResponse {

    public static class CityData implements Serializable{

        /**
         * Boxed Integer, so a missing cityId key leaves null rather than zero.
         */
        @SerializedName(value = "cityId") 
        public Integer cityId;

        @SerializedName(value = "cityName")
        public String cityName;

        public CityData(Integer cityId, String cityName){
            this.cityId = cityId;
            this.cityName = cityName;
        }
    }
    
    @SerializedName(value = "cityList")
    public List<CityData> cityList;

    public GetCityListResponse(ExceptionInfoResponse exceptionInfo,
                               boolean success,
                               List<CityData> cityList){
        super(exceptionInfo, success);
        this.cityList = cityList;
    }
}
