/*
 * Immutable card details for a payment: a citizenship number, the card's BIN and last four digits,
 * and a card id. All four are final Strings, so leading zeros in the numbers are kept.
 */
package com.dalnetix.fit.Model.DataTransferObject.Fund;

public class Pay_Card_Input {
    public final String citizenShipNo;
    public final String cardBinNo;
    public final String cardLast4;
    public final String card_Id;

    public Pay_Card_Input(String citizenShipNo, String cardBinNo, String cardLast4, String card_Id) {
        this.citizenShipNo = citizenShipNo;
        this.cardBinNo = cardBinNo;
        this.cardLast4 = cardLast4;
        this.card_Id = card_Id;
    }
}
