package com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Building;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.util.List;

/**
 * Building list response; the entries are under data.items.
 */
public class GetContactInfoBuildingResponse extends BaseResponse {

    @c_2("data")
    public final Data data;

    public GetContactInfoBuildingResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isPopUp, Data data) {
        super(exceptionInfoResponse, isPopUp);
        this.data = data;
    }

    /**
     * Non-static, unlike Items; creating one needs an enclosing response instance.
     */
    public class Data {

        @c_2("items")
        public final List<Items> items;

        /**
         * The list is stored by reference, not copied, so it may be null or empty.
         */
        public Data(List<Items> items) {
            this.items = items;
        }
    }

    /**
     * Static, so items can be created without a response instance.
     */
    public static class Items {

        /**
         * Boxed codes; kod and kullanimTipKodu may be null, so check before unboxing.
         */
        @c_2("kod")
        public final Integer kod;

        @c_2("blokAdi")
        public final String blokAdi;

        @c_2("siteAdi")
        public final String siteAdi;

        @c_2("disKapiNo")
        public final String disKapiNo;

        @c_2("ada")
        public final String ada;

        @c_2("pafta")
        public final String pafta;

        @c_2("parsel")
        public final String parsel;

        @c_2("kullanimTipKodu")
        public final Integer kullanimTipKodu;

        public Items(Integer kod,
                     String blokAdi,
                     String siteAdi,
                     String disKapiNo,
                     String ada,
                     String pafta,
                     String parsel,
                     Integer kullanimTipKodu) {
            this.kod = kod;
            this.blokAdi = blokAdi;
            this.siteAdi = siteAdi;
            this.disKapiNo = disKapiNo;
            this.ada = ada;
            this.pafta = pafta;
            this.parsel = parsel;
            this.kullanimTipKodu = kullanimTipKodu;
        }
    }
}
