/*
 * Describes the JSON payload of a fund payer lookup. It is a BaseResponse with status fields plus
 * a list of payer items, and each item may nest one credit card, which in turn nests a bank and a
 * card type. Gson maps each field through its @SerializedName key, which here matches the Java
 * field name, so renaming a field alone leaves the JSON key unchanged. All four nested classes are
 * non-static inner classes, so building one in code needs an enclosing GetFundPayersResponse
 * instance, e.g. response.new FundFundPayers_Banks(1, name).
 */
package com.dalnetix.fit.Model.DataTransferObject.Fund;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetFundPayersResponse extends BaseResponse {
    /**
     * Card type reference nested in a credit card. The id is a Number, so the value can be
     * integral or fractional, and the caller chooses intValue or doubleValue when reading it.
     */
    public class FundFundPayers_CreditCard_CardTypes {
        @SerializedName("cardTypes_Id")
        public Number cardTypes_Id;
        @SerializedName("cardTypes_Name")
        public String cardTypes_Name;

        public FundFundPayers_CreditCard_CardTypes(Number cardTypes_Id, String cardTypes_Name) {
            this.cardTypes_Id = cardTypes_Id;
            this.cardTypes_Name = cardTypes_Name;
        }
    }

    /**
     * Bank reference nested in a credit card, held as an id and display name pair with the id
     * typed as Number.
     */
    public class FundFundPayers_Banks {
        @SerializedName("banks_Id")
        public Number banks_Id;
        @SerializedName("banks_Name")
        public String banks_Name;

        public FundFundPayers_Banks(Number banks_Id, String banks_Name) {
            this.banks_Id = banks_Id;
            this.banks_Name = banks_Name;
        }
    }

    /**
     * Credit card held for a payer. Expiry month and year are Strings, so any date comparison must
     * parse them first. The bank and the card type are separate object references, so either one
     * may be null and needs a check before its fields are read.
     */
    public class FundFundPayers_CreditCard {
        @SerializedName("creditCardNo")
        public String creditCardNo;
        @SerializedName("banks")
        public FundFundPayers_Banks banks;
        @SerializedName("cardTypes")
        public FundFundPayers_CreditCard_CardTypes cardTypes;
        @SerializedName("caption")
        public String caption;
        @SerializedName("validityMonth")
        public String validityMonth;
        @SerializedName("validityYear")
        public String validityYear;
        @SerializedName("owner")
        public String owner;
        @SerializedName("cardToken")
        public String cardToken;

        public FundFundPayers_CreditCard(String creditCardNo,
                                         FundFundPayers_Banks banks,
                                         FundFundPayers_CreditCard_CardTypes cardTypes,
                                         String caption,
                                         String validityMonth,
                                         String validityYear,
                                         String owner,
                                         String cardToken) {
            this.creditCardNo = creditCardNo;
            this.banks = banks;
            this.cardTypes = cardTypes;
            this.caption = caption;
            this.validityMonth = validityMonth;
            this.validityYear = validityYear;
            this.owner = owner;
            this.cardToken = cardToken;
        }
    }

    /**
     * One payer entry, holding the instrument and customer it belongs to, the card charged, and
     * the payment day and periodic premium. paymentDay and periodicPremium are Number and may be
     * null, so read them after a null check through intValue or doubleValue.
     */
    public class GetFundPayerItem {

        @SerializedName("instruments_Id_Fol")
        public String instruments_Id_Fol;

        @SerializedName("customerId")
        public String customerId;

        @SerializedName("creditCard")
        public FundFundPayers_CreditCard creditCard;

        @SerializedName("paymentDay")
        public Number paymentDay;

        @SerializedName("periodicPremium")
        public Number periodicPremium;

        public GetFundPayerItem(String instruments_Id_Fol,
                                String customerId,
                                FundFundPayers_CreditCard creditCard,
                                Number paymentDay,
                                Number periodicPremium) {
            this.instruments_Id_Fol = instruments_Id_Fol;
            this.customerId = customerId;
            this.creditCard = creditCard;
            this.paymentDay = paymentDay;
            this.periodicPremium = periodicPremium;
        }
    }
    /**
     * The list of payer entries. It may be null rather than empty, so check it before iterating.
     */
    @SerializedName("data")
    public List<GetFundPayerItem> data;

    public GetFundPayersResponse(ExceptionInfoResponse exception,
                                 boolean success,
                                 Integer errorCount,
                                 String errorTxt,
                                 List<GetFundPayerItem> data) {
        super(exception, success, errorCount, errorTxt);
        this.data = data;
    }
}
