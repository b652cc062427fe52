package com.dalnetix.fit.Model.DataTransferObject.ContractedService.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.io.Serializable;
import java.util.List;

public class GetContractedServicesResponse extends BaseResponse {

    @c_2("contractedServiceList")
    public List<ItemData> list;

    public GetContractedServicesResponse(ExceptionInfoResponse exceptionInfoResponse,
                                         boolean success,
                                         List<ItemData> list) {
        super(exceptionInfoResponse, success);
        this.list = list;
    }

    /**
     * Fields are mutable and public, so holders of an item can change it in place.
     */
    public static class ItemData implements Serializable {

        @c_2("serviceName")
        public String serviceName;
        @c_2("brandName")
        public String brandName;
        @c_2("address")
        public String address;
        @c_2("cityName")
        public String cityName;
        @c_2("districtName")
        public String districtName;
        @c_2("phoneNumber")
        public String phoneNumber;
        /**
         * latitude and longitude are Strings. Any numeric use needs parsing, which fails on null
         * or non-numeric text.
         */
        @c_2("latitude")
        public String latitude;
        @c_2("longitude")
        public String longitude;
        @c_2("id")
        public Integer id;
        /**
         * Boxed Double, so it may be null. Unboxing a null distance throws NullPointerException.
         */
        @c_2("distance")
        public Double distance;

        /**
         * The first eight parameters are all Strings, so a misordered call still compiles. Keep
         * the order in step with the assignments below.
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
