/*
 * Response for an institution search: a list of institution records and a separate group of
 * on-duty pharmacies for one city, plus the error info and success flag passed to BaseResponse.
 * The nested types are plain holders that Gson fills by the JSON keys in SerializedName;
 * PharmaciesOnDuty owns a list of Pharmacy entries, while InstitutionData stands apart from both.
 * None of the classes checks or converts its values.
 */
package com.dalnetix.fit.Model.DataTransferObject.Institution;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetInstitutionListResponse extends BaseResponse {

    /**
     * Pairs a list of pharmacies with one city string.
     */
    public static class PharmaciesOnDuty implements Serializable {

        @SerializedName(value = "pharmacies")
        public List<Pharmacy> pharmacies;

        @SerializedName(value = "city")
        public String city;

        public PharmaciesOnDuty(List<Pharmacy> pharmacies,
                                String city) {
            this.pharmacies = pharmacies;
            this.city = city;
        }
    }

    /**
     * One pharmacy, with boxed Double coordinates that stay null if the JSON leaves them out,
     * unlike InstitutionData, whose coordinates are Strings.
     */
    public static class Pharmacy implements Serializable {

        @SerializedName(value = "id")
        public String id;

        @SerializedName(value = "latitude")
        public Double latitude;

        @SerializedName(value = "longitude")
        public Double longitude;

        @SerializedName(value = "name")
        public String name;

        @SerializedName(value = "address")
        public String address;

        @SerializedName(value = "phone")
        public String phone;

        @SerializedName(value = "district")
        public String district;

        public Pharmacy(String id, Double latitude, Double longitude, String name,
                        String address, String phone, String district) {
            this.id = id;
            this.latitude = latitude;
            this.longitude = longitude;
            this.name = name;
            this.address = address;
            this.phone = phone;
            this.district = district;
        }
        
    }

    /**
     * Flat record of one institution: identity and type, contact details, location, contract type,
     * coverage count and distance.
     */
    public static class InstitutionData implements Serializable {

        @SerializedName(value = "institutionCode")
        public Integer institutionCode;

        @SerializedName(value = "institutionName")
        public String institutionName;

        @SerializedName(value = "institutionTypeName")
        public String institutionTypeName;

        @SerializedName(value = "institutionTypeCode")
        public String institutionTypeCode;

        @SerializedName(value = "address")
        public String address;

        @SerializedName(value = "phone")
        public String phone;

        @SerializedName(value = "fax")
        public String fax;

        @SerializedName(value = "email")
        public String email;

        @SerializedName(value = "website")
        public String website;

        /**
         * latitude and longitude are Strings, unlike the double coordinates of the request and the
         * Double ones on Pharmacy, so they must be parsed before any numeric use; a non-numeric
         * value would make Double.parseDouble throw NumberFormatException.
         */
        @SerializedName(value = "latitude")
        public String latitude;

        @SerializedName(value = "longitude")
        public String longitude;

        @SerializedName(value = "city")
        public String city;

        @SerializedName(value = "town")
        public String town;

        @SerializedName(value = "contractType")
        public String contractType;

        /**
         * coverageCount and distance are boxed Integers, so code that unboxes them must allow for
         * null when the JSON omits the key.
         */
        @SerializedName(value = "coverageCount")
        public Integer coverageCount;

        @SerializedName(value = "distance")
        public Integer distance;

        /**
         * institutionCoverageItems is a single String, not a list like
         * GetCoverageResponse.institutionCoverageList, so any items inside it are not split here.
         */
        @SerializedName(value = "institutionCoverageItems")
        public String institutionCoverageItems;

        /**
         * Seventeen positional parameters, many of them Strings; the order matches the field
         * declarations, and swapping two Strings compiles silently. Gson skips this constructor
         * when decoding, since there is no no-argument constructor.
         */
        public InstitutionData(Integer institutionCode,
                               String institutionName,
                               String institutionTypeName,
                               String institutionTypeCode,
                               String address,
                               String phone,
                               String fax,
                               String email,
                               String website,
                               String latitude,
                               String longitude,
                               String city,
                               String town,
                               String contractType,
                               Integer coverageCount,
                               Integer distance,
                               String institutionCoverageItems
                               ) {

            this.institutionCode = institutionCode;
            this.institutionName = institutionName;
            this.institutionTypeName = institutionTypeName;
            this.institutionTypeCode = institutionTypeCode;
            this.address = address;
            this.phone = phone;
            this.fax = fax;
            this.email = email;
            this.website = website;
            this.latitude = latitude;
            this.longitude = longitude;
            this.city = city;
            this.town = town;
            this.contractType = contractType;
            this.coverageCount = coverageCount;
            this.distance = distance;
            this.institutionCoverageItems = institutionCoverageItems;

        }

    }

    /**
     * Both lists carry Expose as well as SerializedName. The other response fields in this package carry only
     * SerializedName.
     */
    @Expose
    @SerializedName(value = "institutionItemList")
    public List<InstitutionData> institutionItemList;

    /**
     * Expose affects Gson only when it is built with excludeFieldsWithoutExposeAnnotation; with
     * such a Gson, the nested classes' fields, which lack Expose, would be skipped and left null.
     */
    @Expose
    @SerializedName(value = "pharmaciesOnDuty")
    public PharmaciesOnDuty pharmaciesOnDuty;

    /**
     * Nothing here requires either the list or the pharmacy group to be non-null.
     */
    public GetInstitutionListResponse(ExceptionInfoResponse exceptionInfo,
                                      boolean success,
                                      List<InstitutionData> institutionItemList,
                                      PharmaciesOnDuty pharmaciesOnDuty) {

        super(exceptionInfo, success);
        this.institutionItemList = institutionItemList;
        this.pharmaciesOnDuty = pharmaciesOnDuty;
    }

}
