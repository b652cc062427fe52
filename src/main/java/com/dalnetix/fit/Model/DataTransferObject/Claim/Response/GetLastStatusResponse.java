/*
 * Models a reply whose "getLastStatus" key holds one GetLastStatusItem whose keys cover loss,
 * process, step, event and communication values plus amounts and further codes. Exception info,
 * success, status and message go to the four-argument BaseResponse constructor. Fields typed
 * Object receive whatever Gson's generic handling produces for the JSON value, so callers must
 * check the runtime type before casting.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

public class GetLastStatusResponse extends BaseResponse {
    public GetLastStatusResponse(ExceptionInfoResponse exceptionInfo, boolean success, Integer status, String message, GetLastStatusItem getLastStatus) {
        super(exceptionInfo, success, status, message);
        this.getLastStatus = getLastStatus;
    }

    @SerializedName("getLastStatus")
    public final GetLastStatusItem getLastStatus;

    /**
     * Unlike the item classes in sibling replies it does not implement Serializable, and as a
     * non-static inner class each instance holds a reference to its enclosing response.
     */
    public class GetLastStatusItem {
        /**
         * Thirty-three positional arguments in field order, many sharing the type Object or
         * String, so a misplaced argument is not caught by the compiler.
         */
        public GetLastStatusItem(Float dosyANO, String lossdate, String lossdecription, String processcode, String processname, Object processstatuscode, String stepcode, String stepname, Object stepstatuscode, Object stepdescriptionlines, Object stepexpectedenddate, String eventtitle, String eventtypecode, String eventdescritionlines, String eventstepcode, Object communicationdate, Object communicationtitle, Object communicationlines, Object communicationmethodcode, Object communicationstepcode, Float duruMKOD, Object dosyADURUMACIKLAMA, Object tazminaTALACAKKISI, Float tutar, Float dosyATOPLAMODEME, Object iptaLREDTARIH, Object iptaLREDNEDEN, String tarih, Object mesaJNO, Object dosyATIPI, Float id, String branSKOD, String dosyATIPI1) {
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
        }

        /**
         * The JSON key dosyA_NO has an underscore the Java name drops; as a Float it keeps about
         * seven significant digits, so a number above 16777216 may not be stored exactly, for
         * example 16777217 reads back as 16777216.0.
         */
        @SerializedName("dosyA_NO")
        public Float dosyANO;
        @SerializedName("lossdate")
        public String lossdate;
        @SerializedName("lossdecription")
        public String lossdecription;
        @SerializedName("processcode")
        public String processcode;
        @SerializedName("processname")
        public String processname;
        /**
         * Declared Object, so Gson fills it with a String, Double, Boolean, list, map or null
         * depending on the JSON value, and a whole number still arrives as Double, for example 3
         * becomes 3.0.
         */
        @SerializedName("processstatuscode")
        public Object processstatuscode;
        @SerializedName("stepcode")
        public String stepcode;
        @SerializedName("stepname")
        public String stepname;
        @SerializedName("stepstatuscode")
        public Object stepstatuscode;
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
        public Object communicationdate;
        @SerializedName("communicationtitle")
        public Object communicationtitle;
        @SerializedName("communicationlines")
        public Object communicationlines;
        @SerializedName("communicationmethodcode")
        public Object communicationmethodcode;
        @SerializedName("communicationstepcode")
        public Object communicationstepcode;
        /**
         * The mixed-case key duruM_KOD maps to duruMKOD; as a boxed Float, compare it by value
         * rather than with ==, which tests object identity.
         */
        @SerializedName("duruM_KOD")
        public Float duruMKOD;
        @SerializedName("dosyA_DURUM_ACIKLAMA")
        public Object dosyADURUMACIKLAMA;
        @SerializedName("tazminaT_ALACAK_KISI")
        public Object tazminaTALACAKKISI;
        /**
         * tutar and dosyATOPLAMODEME are Float amounts, so they are stored approximately, for
         * example 123456.78 reads back as 123456.78125.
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
        public Object mesaJNO;
        /**
         * dosyATIPI is an untyped Object while dosyATIPI1 further down is a String bound to a
         * separate key, so the two are read independently.
         */
        @SerializedName("dosyA_TIPI")
        public Object dosyATIPI;
        /**
         * id is a Float here, unlike the int or String ids in sibling claim replies.
         */
        @SerializedName("id")
        public Float id;
        @SerializedName("branS_KOD")
        public String branSKOD;
        @SerializedName("dosyA_TIPI1")
        public String dosyATIPI1;
    }
}
