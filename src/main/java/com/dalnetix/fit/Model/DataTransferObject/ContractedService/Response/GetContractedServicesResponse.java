/*
 * Response model that lists service records under the JSON key contractedServiceList. Each record
 * carries naming, address, location, phone, id and distance data, and Gson maps each JSON key to
 * the field of the same name. Both the list and its entries are public and mutable, so any holder
 * can change them. Entries are serializable; status and errors pass to BaseResponse.
 */
package com.dalnetix.fit.Model.DataTransferObject.ContractedService.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetContractedServicesResponse extends BaseResponse {

    @SerializedName("contractedServiceList")
    public List<ItemData> list;

    public GetContractedServicesResponse(ExceptionInfoResponse exceptionInfoResponse,
                                         boolean success,
                                         List<ItemData> list) {
        super(exceptionInfoResponse, success);
        this.list = list;
    }

    /**
     * Every field here uses a JSON key that matches its Java name, unlike the sibling responses
     * where a key such as brandName maps onto a field called name.
     */
    public static class ItemData implements Serializable {

        @SerializedName("serviceName")
        public String serviceName;
        @SerializedName("brandName")
        public String brandName;
        @SerializedName("address")
        public String address;
        @SerializedName("cityName")
        public String cityName;
        @SerializedName("districtName")
        public String districtName;
        @SerializedName("phoneNumber")
        public String phoneNumber;
        /**
         * Coordinates arrive as strings, so a caller needing numbers must parse them, for example
         * "41.0" to 41.0 with Double.parseDouble, which throws NumberFormatException on
         * non-numeric text and NullPointerException on null.
         */
        @SerializedName("latitude")
        public String latitude;
        @SerializedName("longitude")
        public String longitude;
        @SerializedName("id")
        public Integer id;
        /**
         * Boxed Double, so a missing distance can be null rather than 0.0; unboxing it without a
         * check would throw.
         */
        @SerializedName("distance")
        public Double distance;

        /**
         * Ten positional parameters, eight of them Strings, so the compiler cannot catch a
         * misordered pair such as latitude and longitude.
         */
        public ItemData(String serviceName,
                        String brandName,
                        String address,
                        String cityName,
                        String districtName,
                        String phoneNumber,
                        String latitude,
                        String longitude,
                        Integer id,
                        Double distance) {
            this.serviceName = serviceName;
            this.brandName = brandName;
            this.address = address;
            this.cityName = cityName;
            this.districtName = districtName;
            this.phoneNumber = phoneNumber;
            this.latitude = latitude;
            this.longitude = longitude;
            this.id = id;
            this.distance = distance;
        }
    }

}
