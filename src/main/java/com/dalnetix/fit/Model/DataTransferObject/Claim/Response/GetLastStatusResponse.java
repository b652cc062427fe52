package com.dalnetix.fit.Model.DataTransferObject.Claim.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

/**
 * Uses the four-argument base constructor with status and message, and carries a single status
 * object, not a list.
 */
public class GetLastStatusResponse extends BaseResponse {
    public GetLastStatusResponse(ExceptionInfoResponse exceptionInfo, boolean success, Integer status, String message, GetLastStatusItem getLastStatus) {
        super(exceptionInfo, success, status, message);
        this.getLastStatus = getLastStatus;
    }

    @c_2("getLastStatus")
    public final GetLastStatusItem getLastStatus;

    /**
     * Inner, non-static class that does not implement Serializable, unlike the item classes in its
     * sibling responses.
     */
    public class GetLastStatusItem {
        /**
         * Thirty-three positional arguments, many with identical types; their order must match the
         * parameter list exactly, since a swap still compiles.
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
         * Wire keys here mix case and underscores, such as "dosyA_NO"; the field names drop the
         * underscores, so each annotation must keep the exact key.
         */
        @c_2("dosyA_NO")
        public Float dosyANO;
        @c_2("lossdate")
        public String lossdate;
        /**
         * The key is spelled "lossdecription" and must stay that way to bind.
         */
        @c_2("lossdecription")
        public String lossdecription;
        @c_2("processcode")
        public String processcode;
        @c_2("processname")
        public String processname;
        /**
         * Fields typed Object take whatever JSON value arrives, so callers must check the runtime
         * type before casting.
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
         * The key is spelled "eventdescritionlines"; it is a String here, while
         * stepdescriptionlines is an Object.
         */
        @c_2("eventdescritionlines")
        public String eventdescritionlines;
        @c_2("eventstepcode")
        public String eventstepcode;
        @c_2("communicationdate")
        public Object communicationdate;
        @c_2("communicationtitle")
        public Object communicationtitle;
        @c_2("communicationlines")
        public Object communicationlines;
        @c_2("communicationmethodcode")
        public Object communicationmethodcode;
        @c_2("communicationstepcode")
        public Object communicationstepcode;
        @c_2("duruM_KOD")
        public Float duruMKOD;
        @c_2("dosyA_DURUM_ACIKLAMA")
        public Object dosyADURUMACIKLAMA;
        @c_2("tazminaT_ALACAK_KISI")
        public Object tazminaTALACAKKISI;
        /**
         * Amounts and ids are boxed Floats, so they may be null; large values lose precision in
         * float.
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
        public Object mesaJNO;
        /**
         * dosyATIPI is an Object bound to "dosyA_TIPI", and dosyATIPI1 is a separate String bound
         * to "dosyA_TIPI1".
         */
        @c_2("dosyA_TIPI")
        public Object dosyATIPI;
        /**
         * id is a Float here, unlike the int or String ids in the other responses.
         */
        @c_2("id")
        public Float id;
        @c_2("branS_KOD")
        public String branSKOD;
        @c_2("dosyA_TIPI1")
        public String dosyATIPI1;
    }
}
