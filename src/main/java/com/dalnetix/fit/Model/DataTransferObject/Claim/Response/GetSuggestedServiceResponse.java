/*
 * Parses a list of suggested service organisations, each with its codes, an isAGS flag and a
 * contact structure nested several levels deep. From an item, the path runs through contactMethods
 * to a list of phone entries and to an in-person contact. That contact's geographic address holds
 * a country, a country subdivision and a latitude and longitude. Each item also keeps a selection
 * flag that callers set through its accessor pair. All nested types are inner classes, so each
 * needs an enclosing SuggestedServiceItem, which in turn needs an enclosing
 * GetSuggestedServiceResponse.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetSuggestedServiceResponse extends BaseResponse{

    /**
     * JSON key getSuggestedServiceList; GetServicesResponse reuses the same item type.
     */
    @SerializedName("getSuggestedServiceList")
    public final List<SuggestedServiceItem> data;

    public GetSuggestedServiceResponse(ExceptionInfoResponse exceptionInfo, boolean success, Integer resultCode,
                                       String message, List<SuggestedServiceItem> data) {
        super(exceptionInfo, success, resultCode, message);
        this.data = data;
    }

    public class SuggestedServiceItem implements Serializable {
        public boolean isSelectedService;
        @SerializedName("organizationFullName")
        public String organizationFullName;
        @SerializedName("organizationCode")
        public String organizationCode;
        @SerializedName("typeCode")
        public String typeCode;
        /**
         * An int, not a boolean, so test it numerically; it is 0 when the key is absent.
         */
        @SerializedName("isAGS")
        public int isAGS;
        @SerializedName("contactMethods")
        public ContactMethod contactMethods;

        public SuggestedServiceItem(String organizationFullName, String organizationCode, String typeCode, int isAGS,
                                    ContactMethod contactMethods) {
            this.organizationFullName = organizationFullName;
            this.organizationCode = organizationCode;
            this.typeCode = typeCode;
            this.isAGS = isAGS;
            this.contactMethods = contactMethods;
        }

        /**
         * The field is public too, so writing it directly bypasses these accessors with the same
         * effect.
         */
        public boolean isSelectedService() {
            return isSelectedService;
        }

        public void setSelectedService(boolean selectedService) {
            isSelectedService = selectedService;
        }

        /**
         * internationalFullNumber and its parts countryCode, areaCode and localNumber are separate
         * keys; nothing here derives one from the others.
         */
        public class PhoneContact implements Serializable {
            @SerializedName("phoneType")
            public String phoneType;
            @SerializedName("countryCode")
            public String countryCode;
            @SerializedName("areaCode")
            public String areaCode;
            @SerializedName("internationalFullNumber")
            public String internationalFullNumber;
            @SerializedName("localNumber")
            public String localNumber;

            public PhoneContact(String phoneType, String countryCode, String areaCode, String internationalFullNumber,
                                String localNumber) {
                this.phoneType = phoneType;
                this.countryCode = countryCode;
                this.areaCode = areaCode;
                this.internationalFullNumber = internationalFullNumber;
                this.localNumber = localNumber;
            }
        }

        /**
         * Boxed Double coordinates, so either can be null when its key is missing; check both
         * before doing arithmetic.
         */
        public class GlobalPositionAddress implements Serializable {

            @SerializedName("latitude")
            public Double latitude;
            @SerializedName("longitude")
            public Double longitude;

            public GlobalPositionAddress(Double latitude, Double longitude) {
                this.latitude = latitude;
                this.longitude = longitude;
            }
        }

        public class CountrySubdivision implements Serializable {

            @SerializedName("code")
            public String code;
            @SerializedName("name")
            public String name;
            @SerializedName("abbreviation")
            public String abbreviation;

            public CountrySubdivision(String code, String name, String abbreviation) {
                this.code = code;
                this.name = name;
                this.abbreviation = abbreviation;
            }
        }

        public class Country implements Serializable {

            @SerializedName("code")
            public String code;
            @SerializedName("name")
            public String name;

            public Country(String code, String name) {
                this.code = code;
                this.name = name;
            }
        }

        /**
         * Any of country, countrySubdivision or globalPositionAddress is null when its key is
         * missing, so walking from an item down to the coordinates needs a null check at each
         * level.
         */
        public class GeographicAddress implements Serializable {

            @SerializedName("streetAddress")
            public String streetAddress;
            @SerializedName("country")
            public Country country;
            @SerializedName("countrySubdivision")
            public CountrySubdivision countrySubdivision;
            @SerializedName("globalPositionAddress")
            public GlobalPositionAddress globalPositionAddress;

            public GeographicAddress(String streetAddress, Country country, CountrySubdivision countrySubdivision,
                                     GlobalPositionAddress globalPositionAddress) {
                this.streetAddress = streetAddress;
                this.country = country;
                this.countrySubdivision = countrySubdivision;
                this.globalPositionAddress = globalPositionAddress;
            }
        }

        public class PersonContact implements Serializable {

            @SerializedName("geographicAddress")
            public GeographicAddress geographicAddress;

            public PersonContact(GeographicAddress geographicAddress, Country inPerson) {
                this.geographicAddress = geographicAddress;
            }
        }

        /**
         * phoneContacts is a list and can be empty or null, while inPersonContact is a single
         * object.
         */
        public class ContactMethod implements Serializable {

            @SerializedName("phoneContacts")
            public List<PhoneContact> phoneContacts;
            @SerializedName("inPersonContact")
            public PersonContact inPersonContact;

            public ContactMethod(List<PhoneContact> phoneContacts, PersonContact inPersonContact) {
                this.phoneContacts = phoneContacts;
                this.inPersonContact = inPersonContact;
            }
        }
    }
}
