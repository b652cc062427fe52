/*
 * Immutable payment request. It records who pays, for which policy, by what payment type, which
 * pending debits are selected, which card is used and an additional amount. Every field is final
 * and set once in the constructor.
 */
package com.dalnetix.fit.Model.DataTransferObject.Fund;

import java.util.List;

public class PayRequest {
    public final String customerId;

    public final String policyId;

    public final String paymentType;

    public final List<FundPendingPaymentItem> selectedDebits;

    public final Pay_Card_Input cardInfo;

    /**
     * Primitive int, so it cannot be null. A caller with no additional amount has to pass a number
     * such as 0.
     */
    public final int addtionalPayment;

    public PayRequest(String customerId, String policyId, String paymentType, List<FundPendingPaymentItem> selectedDebits, Pay_Card_Input cardInfo, int addtionalPayment) {
        this.customerId = customerId;
        this.policyId = policyId;
        this.paymentType = paymentType;
        this.selectedDebits = selectedDebits;
        this.cardInfo = cardInfo;
        this.addtionalPayment = addtionalPayment;
    }
}
