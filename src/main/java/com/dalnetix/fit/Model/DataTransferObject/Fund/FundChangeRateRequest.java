/*
 * Immutable request to change fund ratios on a policy, carrying the latest endorsement number and
 * the chosen funds.
 */
package com.dalnetix.fit.Model.DataTransferObject.Fund;

import java.util.List;

public class FundChangeRateRequest {

    // Musteri ID
    public final String customerId;

    // Policy ID
    public final String policyId;

    // En guncel Fon degistirme degisiklik/talep numarasi
    public final Integer endorsementsId;

    // Secilen fon listesi
    public final List<ActiveFoundListResponse.ActiveFoundItem> selectedFoundList;

    /**
     * Items of selectedFoundList are ActiveFoundListResponse.ActiveFoundItem, a non-static inner
     * class, so each new item must be made through an ActiveFoundListResponse instance.
     */
    public FundChangeRateRequest(String customerId, String policyId, Integer endorsementsId, List<ActiveFoundListResponse.ActiveFoundItem> selectedFoundList) {
        this.customerId = customerId;
        this.policyId = policyId;
        this.endorsementsId = endorsementsId;
        this.selectedFoundList = selectedFoundList;
    }
}
