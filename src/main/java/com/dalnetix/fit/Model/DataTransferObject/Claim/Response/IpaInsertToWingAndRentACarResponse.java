/*
 * Models a JSON reply as a tree of objects that Gson fills through @SerializedName keys. The top
 * level holds a success flag, a message, exception details as a raw JSON string, and a
 * DataFieldItem. That item nests a LocationFieldItem, which holds a GeoLocationFieldItem, and also
 * a PolicyInfoFieldItem. Several values come with a Boolean ...Specified partner that sits beside
 * the value it refers to. The shared popup and error fields go to BaseResponse through super.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class IpaInsertToWingAndRentACarResponse extends BaseResponse {

    /**
     * The annotation, not the Java name, fixes the JSON key, so a field can be renamed without
     * changing the wire format as long as the annotation stays.
     */
    @SerializedName("dataField")
    public DataFieldItem dataField;

    /**
     * Exception details arrive as one JSON string, not as an object, so a caller who needs their
     * contents must parse the string itself.
     */
    @SerializedName("exceptionJsonField")
    public String exceptionJsonField;

    /**
     * Boxed Boolean, so a missing key leaves it null rather than false; check for null before
     * unboxing.
     */
    @SerializedName("isSuccessField")
    public Boolean isSuccessField;

    /**
     * The partner flag of isSuccessField; the class never compares the two, so a reader decides
     * which one to trust.
     */
    @SerializedName("isSuccessFieldSpecified")
    public Boolean isSuccessFieldSpecified;

    @SerializedName("messageField")
    public String messageField;

    /**
     * The first four arguments are the common BaseResponse values and go to super before this
     * class's own fields are set; the rest are stored as given, with no checks.
     */
    public IpaInsertToWingAndRentACarResponse(ExceptionInfoResponse exceptionInfoResponse,
                                              boolean isPopUp,
                                              Integer messageCode,
                                              String viewInfoMessage,
                                              DataFieldItem dataField,
                                              String exceptionJsonField,
                                              Boolean isSuccessField,
                                              Boolean isSuccessFieldSpecified,
                                              String messageField) {
        super(exceptionInfoResponse, isPopUp, messageCode, viewInfoMessage);
        this.dataField = dataField;
        this.exceptionJsonField = exceptionJsonField;
        this.isSuccessField = isSuccessField;
        this.isSuccessFieldSpecified = isSuccessFieldSpecified;
        this.messageField = messageField;
    }

    /**
     * A non-static inner class, so building one by hand needs an enclosing response, as in
     * response.new DataFieldItem(...); the other item classes here work the same way.
     */
    public class DataFieldItem {

        @SerializedName("_AXA_IdField")
        public String _AXA_IdField;

        /**
         * Integer, so an absent case number stays null; _CaseNoFieldSpecified travels beside it.
         */
        @SerializedName("_CaseNoField")
        public Integer _CaseNoField;

        @SerializedName("_CaseNoFieldSpecified")
        public Boolean _CaseNoFieldSpecified;

        @SerializedName("_IpaDosyaIdField")
        public String _IpaDosyaIdField;

        @SerializedName("_IpaDosyaIdFieldSpecified")
        public Boolean _IpaDosyaIdFieldSpecified;

        @SerializedName("_IpaServiceIdField")
        public String _IpaServiceIdField;

        @SerializedName("_IpaServiceIdFieldSpecified")
        public Boolean _IpaServiceIdFieldSpecified;

        /**
         * Either nested object is null when its key is absent, so chained reads such as
         * _LocationField.geoLocationField need null checks at each step.
         */
        @SerializedName("_LocationField")
        public LocationFieldItem _LocationField;

        @SerializedName("_PolicyInfoField")
        public PolicyInfoFieldItem _PolicyInfoField;

        public DataFieldItem(String _AXA_IdField,
                             Integer _CaseNoField,
                             Boolean _CaseNoFieldSpecified,
                             String _IpaDosyaIdField,
                             Boolean _IpaDosyaIdFieldSpecified,
                             String _IpaServiceIdField,
                             Boolean _IpaServiceIdFieldSpecified,
                             LocationFieldItem _LocationField,
                             PolicyInfoFieldItem _PolicyInfoField) {
            this._AXA_IdField = _AXA_IdField;
            this._CaseNoField = _CaseNoField;
            this._CaseNoFieldSpecified = _CaseNoFieldSpecified;
            this._IpaDosyaIdField = _IpaDosyaIdField;
            this._IpaDosyaIdFieldSpecified = _IpaDosyaIdFieldSpecified;
            this._IpaServiceIdField = _IpaServiceIdField;
            this._IpaServiceIdFieldSpecified = _IpaServiceIdFieldSpecified;
            this._LocationField = _LocationField;
            this._PolicyInfoField = _PolicyInfoField;
        }
    }

    public class LocationFieldItem {

        /**
         * Both codes are kept as strings exactly as received.
         */
        @SerializedName("axa_TownArea_CodeField")
        public String axa_TownArea_CodeField;

        @SerializedName("axa_Town_CodeField")
        public String axa_Town_CodeField;

        @SerializedName("geoLocationField")
        public GeoLocationFieldItem geoLocationField;

        public LocationFieldItem(String axa_TownArea_CodeField, String axa_Town_CodeField, GeoLocationFieldItem geoLocationField) {
            this.axa_TownArea_CodeField = axa_TownArea_CodeField;
            this.axa_Town_CodeField = axa_Town_CodeField;
            this.geoLocationField = geoLocationField;
        }
    }

    /**
     * Coordinates are strings, so callers must parse them, for example with Double.parseDouble,
     * before doing any arithmetic.
     */
    public class GeoLocationFieldItem {

        @SerializedName("latitudeField")
        public String latitudeField;

        @SerializedName("longitudeField")
        public String longitudeField;

        public GeoLocationFieldItem(String latitudeField, String longitudeField) {
            this.latitudeField = latitudeField;
            this.longitudeField = longitudeField;
        }
    }

    /**
     * Policy number and type, both kept as received strings.
     */
    public class PolicyInfoFieldItem {

        @SerializedName("noField")
        public String noField;

        @SerializedName("typeField")
        public String typeField;

        public PolicyInfoFieldItem(String noField, String typeField) {
            this.noField = noField;
            this.typeField = typeField;
        }
    }
}
