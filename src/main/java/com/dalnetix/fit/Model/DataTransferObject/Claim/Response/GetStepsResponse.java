package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.util.List;

/**
 * Response listing the process steps of a claim file under the "getSteps" key.
 */
public class GetStepsResponse extends BaseResponse {

    @c_2("getSteps")
    public List<GetStepItem> getSteps;

    public GetStepsResponse(ExceptionInfoResponse exceptionInfo, boolean success, List<GetStepItem> getSteps) {
        super(exceptionInfo, success);
        this.getSteps = getSteps;
    }

    /**
     * Unlike the other items here, this class does not implement Serializable, and as an inner
     * class it needs an enclosing GetStepsResponse instance.
     */
    public class GetStepItem {

        /**
         * Numbers are boxed Float, so a null marks an absent value. Float keeps only about 7
         * significant digits, so long ids or amounts can be rounded.
         */
        @c_2("dosyA_NO")
        public Float dosyANO;
        @c_2("lossdate")
        public String lossdate;
        /**
         * The spelling "lossdecription" is the key itself. Correcting it would stop this field
         * from being filled.
         */
        @c_2("lossdecription")
        public String lossdecription;
        @c_2("processcode")
        public String processcode;
        @c_2("processname")
        public String processname;
        /**
         * Typed as Object, so the runtime type depends on the payload. Check the type before
         * casting.
         */
        @c_2("processstatuscode")
        public Object processstatuscode;
        @c_2("stepcode")
        public String stepcode;
        @c_2("stepname")
        public String stepname;
        @c_2("stepstatuscode")
        public Object stepstatuscode;
        @c_2("stepdescriptionlines")
        public Object stepdescriptionlines;
        @c_2("stepexpectedenddate")
        public Object stepexpectedenddate;
        @c_2("eventtitle")
        public String eventtitle;
        @c_2("eventtypecode")
        public String eventtypecode;
        /**
         * The spelling "eventdescritionlines" must stay as it is to match the payload key.
         */
        @c_2("eventdescritionlines")
        public String eventdescritionlines;
        @c_2("eventstepcode")
        public String eventstepcode;
        @c_2("communicationdate")
        public String communicationdate;
        @c_2("communicationtitle")
        public String communicationtitle;
        @c_2("communicationlines")
        public String communicationlines;
        @c_2("communicationmethodcode")
        public String communicationmethodcode;
        @c_2("communicationstepcode")
        public String communicationstepcode;
        /**
         * Mixed-case keys like "duruM_KOD" must match the payload byte for byte.
         */
        @c_2("duruM_KOD")
        public Float duruMKOD;
        @c_2("dosyA_DURUM_ACIKLAMA")
        public Object dosyADURUMACIKLAMA;
        @c_2("tazminaT_ALACAK_KISI")
        public Object tazminaTALACAKKISI;
        /**
         * tutar and dosyATOPLAMODEME are both Float. Summing or comparing them inherits
         * single-precision rounding.
         */
        @c_2("tutar")
        public Float tutar;
        @c_2("dosyA_TOPLAM_ODEME")
        public Float dosyATOPLAMODEME;
        @c_2("iptaL_RED_TARIH")
        public Object iptaLREDTARIH;
        @c_2("iptaL_RED_NEDEN")
        public Object iptaLREDNEDEN;
        @c_2("tarih")
        public String tarih;
        @c_2("mesaJ_NO")
        public String mesaJNO;
        @c_2("dosyA_TIPI")
        public Object dosyATIPI;
        @c_2("id")
        public Float id;
        @c_2("branS_KOD")
        public String branSKOD;
        /**
         * "dosyA_TIPI1" is a different key from "dosyA_TIPI", which is an Object field. Both are
         * kept separately.
         */
        @c_2("dosyA_TIPI1")
        public String dosyATIPI1;
        @c_2("asu")
        public String asu;

        /**
         * A 34-argument constructor whose order matches the field order. Swapping two neighbouring
         * String arguments compiles but misassigns values.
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
