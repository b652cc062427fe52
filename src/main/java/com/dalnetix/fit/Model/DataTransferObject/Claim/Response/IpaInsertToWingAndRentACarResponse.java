package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

/**
 * Response for the IPA insert call; the payload sits in dataField, and success is carried by
 * isSuccessField and isSuccessFieldSpecified, not by the base fields.
 */
public class IpaInsertToWingAndRentACarResponse extends BaseResponse {

    @c_2("dataField")
    public DataFieldItem dataField;

    @c_2("exceptionJsonField")
    public String exceptionJsonField;

    /**
     * Boxed and may be null; unboxing it directly throws, so check for null first.
     */
    @c_2("isSuccessField")
    public Boolean isSuccessField;

    /**
     * Paired with isSuccessField; read isSuccessField only when this flag is set.
     */
    @c_2("isSuccessFieldSpecified")
    public Boolean isSuccessFieldSpecified;

    @c_2("messageField")
    public String messageField;

    /**
     * The first four arguments go to the base class; the rest are stored as given, with no null
     * checks.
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
     * This is a non-static inner class, so creating one directly needs an enclosing response
     * instance.
     */
    public class DataFieldItem {

        @c_2("_AXA_IdField")
        public String _AXA_IdField;

        /**
         * Read this number only when _CaseNoFieldSpecified is true; a null or false flag leaves it
         * undefined.
         */
        @c_2("_CaseNoField")
        public Integer _CaseNoField;

        @c_2("_CaseNoFieldSpecified")
        public Boolean _CaseNoFieldSpecified;

        /**
         * Each *Specified flag here guards the id field just above it. Both the id and its flag
         * may be null.
         */
        @c_2("_IpaDosyaIdField")
        public String _IpaDosyaIdField;

        @c_2("_IpaDosyaIdFieldSpecified")
        public Boolean _IpaDosyaIdFieldSpecified;

        @c_2("_IpaServiceIdField")
        public String _IpaServiceIdField;

        @c_2("_IpaServiceIdFieldSpecified")
        public Boolean _IpaServiceIdFieldSpecified;

        /**
         * The nested location and policy objects may be null; dereference them only after a check.
         */
        @c_2("_LocationField")
        public LocationFieldItem _LocationField;

        @c_2("_PolicyInfoField")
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

    /**
     * Non-static inner class; it needs an enclosing response instance, like DataFieldItem.
     */
    public class LocationFieldItem {

        @c_2("axa_TownArea_CodeField")
        public String axa_TownArea_CodeField;

        @c_2("axa_Town_CodeField")
        public String axa_Town_CodeField;

        @c_2("geoLocationField")
        public GeoLocationFieldItem geoLocationField;

        public LocationFieldItem(String axa_TownArea_CodeField, String axa_Town_CodeField, GeoLocationFieldItem geoLocationField) {
            this.axa_TownArea_CodeField = axa_TownArea_CodeField;
            this.axa_Town_CodeField = axa_Town_CodeField;
            this.geoLocationField = geoLocationField;
        }
    }

    /**
     * The coordinates are kept as strings and must be parsed before any numeric use; an empty or
     * malformed value fails parsing.
     */
    public class GeoLocationFieldItem {

        @c_2("latitudeField")
        public String latitudeField;

        @c_2("longitudeField")
        public String longitudeField;

        public GeoLocationFieldItem(String latitudeField, String longitudeField) {
            this.latitudeField = latitudeField;
            this.longitudeField = longitudeField;
        }
    }

    public class PolicyInfoFieldItem {

        @c_2("noField")
        public String noField;

        @c_2("typeField")
        public String typeField;

        public PolicyInfoFieldItem(String noField, String typeField) {
            this.noField = noField;
            this.typeField = typeField;
        }
    }
}
