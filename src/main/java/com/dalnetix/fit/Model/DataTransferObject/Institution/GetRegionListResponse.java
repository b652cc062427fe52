/*
 * Response holding city regions, each an id and a name, read from the JSON key cityRegionList,
 * with the error info and success flag passed to BaseResponse.
 */
package com.dalnetix.fit.Model.DataTransferObject.Institution;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetRegionListResponse extends BaseResponse {

    public static class CityRegionData implements Serializable{

        @SerializedName(value = "cityRegionId") 
        public Integer cityRegionId;

        @SerializedName(value = "cityRegionName")
        public String cityRegionName;

        /**
         * The parameters are named cityId and cityName but fill cityRegionId and cityRegionName:
         * the first argument is the region id, the second the region name.
         */
        public CityRegionData(Integer cityId, String cityName){
            this.cityRegionId = cityId;
            this.cityRegionName = cityName;
        }
    }
    
    @SerializedName(value = "cityRegionList")
    public List<CityRegionData> cityRegionList;

    public GetRegionListResponse(ExceptionInfoResponse exceptionInfo,
                               boolean success,
                               List<CityRegionData> cityRegionList){
        super(exceptionInfo, success);
        this.cityRegionList = cityRegionList;
    }
}
