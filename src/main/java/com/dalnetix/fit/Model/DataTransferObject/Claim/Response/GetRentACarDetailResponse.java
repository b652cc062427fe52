/*
 * Holds a list of detail records, with the result code and message handed to BaseResponse. Gson
 * reads each element of rentACarDetailList into a RentACarDetailItem. The JSON keys use mixed
 * casing such as hasaR_DOSYA_NO, and each @SerializedName binds one of them to a field whose name
 * drops the underscores. Numeric identifiers are kept as Double and dates as unparsed strings.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetRentACarDetailResponse extends BaseResponse {

    /**
     * Read from the JSON key rentACarDetailList; null when the key is absent.
     */
    @SerializedName("rentACarDetailList")
    public final List<RentACarDetailItem> data;

    public GetRentACarDetailResponse(ExceptionInfoResponse exceptionInfo, boolean success, Integer resultCode, String resultMessage,
                                     List<RentACarDetailItem> data) {
        super(exceptionInfo, success, resultCode, resultMessage);
        this.data = data;
    }

    public class RentACarDetailItem implements Serializable {

        /**
         * Numeric ids are Double, so a JSON value of 12345 reads as 12345.0 and its toString gives
         * "12345.0"; use longValue() when a whole-number string is needed.
         */
        @SerializedName("id")
        public Double id;
        @SerializedName("isSuccessful")
        public Boolean isSuccessful;
        /**
         * Each key must match the JSON exactly, odd capitalisation included; to Gson,
         * hasaR_DOSYA_NO and hasar_dosya_no are different keys.
         */
        @SerializedName("hasaR_DOSYA_NO")
        public Double hasaRDOSYANO;
        @SerializedName("araC_MARKA")
        public String araCMARKA;
        @SerializedName("araC_TIP")
        public String araCTIP;
        @SerializedName("araC_MODEL")
        public String araCMODEL;
        @SerializedName("araC_MODELYIL")
        public String araCMODELYIL;
        @SerializedName("axA_DOSYA_NO")
        public String axADOSYANO;
        @SerializedName("ipA_DOSYA_ID")
        public Double ipADOSYAID;
        @SerializedName("policE_NO")
        public String policENO;
        @SerializedName("taleP_TARIHI")
        public String talePTARIHI;
        @SerializedName("hizmetiN_SAGLAMA_TAR")
        public String hizmetiNSAGLAMATAR;
        @SerializedName("tutaR_BIRIM")
        public String tutaRBIRIM;
        /**
         * A primitive double, unlike the boxed numeric fields around it, so it reads as 0.0 rather
         * than null when the JSON lacks the key.
         */
        @SerializedName("tutaR_BIRIM_ADET")
        public double tutaRBIRIMADET;
        @SerializedName("hizmetiN_BITIS_TAR")
        public String hizmetiNBITISTAR;

        public RentACarDetailItem(Double id, Double hasaRDOSYANO, String araCMARKA, String araCTIP, String araCMODEL,
                                  String araCMODELYIL, String axADOSYANO, Double ipADOSYAID, String policENO, String talePTARIHI,
                                  String hizmetiNSAGLAMATAR, String tutaRBIRIM, Double tutaRBIRIMADET, String hizmetiNBITISTAR,
                                  Boolean isSuccessful) {
            this.id = id;
            this.isSuccessful = isSuccessful;
            this.hasaRDOSYANO = hasaRDOSYANO;
            this.araCMARKA = araCMARKA;
            this.araCTIP = araCTIP;
            this.araCMODEL = araCMODEL;
            this.araCMODELYIL = araCMODELYIL;
            this.axADOSYANO = axADOSYANO;
            this.ipADOSYAID = ipADOSYAID;
            this.policENO = policENO;
            this.talePTARIHI = talePTARIHI;
            this.hizmetiNSAGLAMATAR = hizmetiNSAGLAMATAR;
            this.tutaRBIRIM = tutaRBIRIM;
            this.tutaRBIRIMADET = tutaRBIRIMADET;
            this.hizmetiNBITISTAR = hizmetiNBITISTAR;
        }
    }
}
