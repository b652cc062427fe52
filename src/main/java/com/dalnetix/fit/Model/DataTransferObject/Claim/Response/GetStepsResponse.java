/*
 * Carries a list of progress records for a claim. Gson reads each element of getSteps into a
 * GetStepItem using the exact keys in @SerializedName. The fields of a record group by prefix into
 * loss, process, step, event and communication values, all in one flat object. Fields whose JSON
 * type is not fixed are declared as Object and keep whatever structure Gson builds for them.
 * Numeric columns are Float and dates stay as strings, so callers must cast or convert each value
 * themselves.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetStepsResponse extends BaseResponse {

    /**
     * Read from the JSON key getSteps; null when the key is absent.
     */
    @SerializedName("getSteps")
    public List<GetStepItem> getSteps;

    public GetStepsResponse(ExceptionInfoResponse exceptionInfo, boolean success, List<GetStepItem> getSteps) {
        super(exceptionInfo, success);
        this.getSteps = getSteps;
    }

    public class GetStepItem {

        /**
         * A Float holds whole numbers exactly only up to 16,777,216; a file number of 16,777,217
         * reads back as 16,777,216. The same limit applies to id and duruMKOD.
         */
        @SerializedName("dosyA_NO")
        public Float dosyANO;
        @SerializedName("lossdate")
        public String lossdate;
        /**
         * The annotation spellings lossdecription and eventdescritionlines must match the JSON
         * keys exactly; changing the spelling in the annotation alone leaves the field null.
         */
        @SerializedName("lossdecription")
        public String lossdecription;
        @SerializedName("processcode")
        public String processcode;
        @SerializedName("processname")
        public String processname;
        /**
         * For an Object field, Gson by default builds a String from a JSON string, a Double from a
         * number, a Boolean from true or false, a List from an array and a map from an object.
         * Callers must check the runtime type before casting. The same holds for every Object
         * field below.
         */
        @SerializedName("processstatuscode")
        public Object processstatuscode;
        @SerializedName("stepcode")
        public String stepcode;
        @SerializedName("stepname")
        public String stepname;
        @SerializedName("stepstatuscode")
        public Object stepstatuscode;
        /**
         * If the JSON value is an array of lines, this field holds a List, not a String.
         */
        @SerializedName("stepdescriptionlines")
        public Object stepdescriptionlines;
        @SerializedName("stepexpectedenddate")
        public Object stepexpectedenddate;
        @SerializedName("eventtitle")
        public String eventtitle;
        @SerializedName("eventtypecode")
        public String eventtypecode;
        @SerializedName("eventdescritionlines")
        public String eventdescritionlines;
        @SerializedName("eventstepcode")
        public String eventstepcode;
        @SerializedName("communicationdate")
        public String communicationdate;
        @SerializedName("communicationtitle")
        public String communicationtitle;
        @SerializedName("communicationlines")
        public String communicationlines;
        @SerializedName("communicationmethodcode")
        public String communicationmethodcode;
        @SerializedName("communicationstepcode")
        public String communicationstepcode;
        /**
         * A numeric code boxed as Float; Float.equals returns false for an Integer of the same
         * value, so compare through intValue() or a float literal.
         */
        @SerializedName("duruM_KOD")
        public Float duruMKOD;
        @SerializedName("dosyA_DURUM_ACIKLAMA")
        public Object dosyADURUMACIKLAMA;
        @SerializedName("tazminaT_ALACAK_KISI")
        public Object tazminaTALACAKKISI;
        /**
         * Amounts are Float, which keeps about seven significant digits: 12345.67 survives, but
         * 1234567.89 reads as 1234567.875 and prints as 1234567.9.
         */
        @SerializedName("tutar")
        public Float tutar;
        @SerializedName("dosyA_TOPLAM_ODEME")
        public Float dosyATOPLAMODEME;
        @SerializedName("iptaL_RED_TARIH")
        public Object iptaLREDTARIH;
        @SerializedName("iptaL_RED_NEDEN")
        public Object iptaLREDNEDEN;
        @SerializedName("tarih")
        public String tarih;
        @SerializedName("mesaJ_NO")
        public String mesaJNO;
        @SerializedName("dosyA_TIPI")
        public Object dosyATIPI;
        @SerializedName("id")
        public Float id;
        @SerializedName("branS_KOD")
        public String branSKOD;
        @SerializedName("dosyA_TIPI1")
        public String dosyATIPI1;
        @SerializedName("asu")
        public String asu;

        /**
         * Takes all 34 fields by position. Many neighbouring parameters share the type String or
         * Object, so the compiler does not catch two swapped arguments.
         */
        public GetStepItem(Float dosyANO, String lossdate, String lossdecription, String processcode, String processname,
                           Object processstatuscode, String stepcode, String stepname, Object stepstatuscode,
                           Object stepdescriptionlines, Object stepexpectedenddate, String eventtitle, String eventtypecode,
                           String eventdescritionlines, String eventstepcode, String communicationdate,
                           String communicationtitle, String communicationlines, String communicationmethodcode,
                           String communicationstepcode, Float duruMKOD, Object dosyADURUMACIKLAMA, Object tazminaTALACAKKISI,
                           Float tutar, Float dosyATOPLAMODEME, Object iptaLREDTARIH, Object iptaLREDNEDEN, String tarih,
                           String mesaJNO, Object dosyATIPI, Float id, String branSKOD, String dosyATIPI1, String asu) {
            this.dosyANO = dosyANO;
            this.lossdate = lossdate;
            this.lossdecription = lossdecription;
            this.processcode = processcode;
            this.processname = processname;
            this.processstatuscode = processstatuscode;
            this.stepcode = stepcode;
            this.stepname = stepname;
            this.stepstatuscode = stepstatuscode;
            this.stepdescriptionlines = stepdescriptionlines;
            this.stepexpectedenddate = stepexpectedenddate;
            this.eventtitle = eventtitle;
            this.eventtypecode = eventtypecode;
            this.eventdescritionlines = eventdescritionlines;
            this.eventstepcode = eventstepcode;
            this.communicationdate = communicationdate;
            this.communicationtitle = communicationtitle;
            this.communicationlines = communicationlines;
            this.communicationmethodcode = communicationmethodcode;
            this.communicationstepcode = communicationstepcode;
            this.duruMKOD = duruMKOD;
            this.dosyADURUMACIKLAMA = dosyADURUMACIKLAMA;
            this.tazminaTALACAKKISI = tazminaTALACAKKISI;
            this.tutar = tutar;
            this.dosyATOPLAMODEME = dosyATOPLAMODEME;
            this.iptaLREDTARIH = iptaLREDTARIH;
            this.iptaLREDNEDEN = iptaLREDNEDEN;
            this.tarih = tarih;
            this.mesaJNO = mesaJNO;
            this.dosyATIPI = dosyATIPI;
            this.id = id;
            this.branSKOD = branSKOD;
            this.dosyATIPI1 = dosyATIPI1;
            this.asu = asu;
        }
    }
}
