package com.dalnetix.fit.Model.DataTransferObject.Fund;

/**
 * Request to change the payer of a policy; all fields are final and fixed at construction.
 */
public class ChangeFundPayerRequest {

    // Musteri Kodu
    public final String customerId;

    // Pol no
    public final String policyId;

    // Araca ait instument Id
    public final String instrumentsId;

    // Ödeme günü
    public final Integer alterDay;

    // Müsteriye ait IP adresi
    public final String ipAddress;

    // Malide ait card bilgisi
    public final CardInfoInput cardInfo;

    /**
     * Values are stored unchecked; cardInfo may be null when no card is involved.
     */
    public ChangeFundPayerRequest(String customerId, String policyId, String instrumentsId, Integer alterDay, String ipAddress, CardInfoInput cardInfo) {
        this.customerId = customerId;
        this.policyId = policyId;
        this.instrumentsId = instrumentsId;
        this.alterDay = alterDay;
        this.ipAddress = ipAddress;
        this.cardInfo = cardInfo;
    }

    /**
     * Static nested class, so it can be built without an outer request instance.
     */
    public static class CardInfoInput {

        // musteriye ait TC
        public final String citizenShipNo;

        // karta ait ilk 6 hane
        public final String cardBinNo;

        // karta ait son 4 hane
        public final String cardLast4;

        // karta ait son kullanim yili
        public final String validityYear;

        // karta ait son kullanim ayi
        public final String validityMonth;

        /**
         * Only the card's first six and last four digits are carried, never the full number.
         */
        public CardInfoInput(String citizenShipNo, String cardBinNo, String cardLast4, String validityYear, String validityMonth) {
            this.citizenShipNo = citizenShipNo;
            this.cardBinNo = cardBinNo;
            this.cardLast4 = cardLast4;
            this.validityYear = validityYear;
            this.validityMonth = validityMonth;
        }
    }
}
