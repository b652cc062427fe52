package com.dalnetix.fit.Model.DataTransferObject.Fund;

import java.io.Serializable;

public class GetFundLeavingInfoRequest implements Serializable {
    public final String customerId;
    public final String policyId;

    public GetFundLeavingInfoRequest(String customerId, String policyId) {
        this.customerId = customerId;
        this.policyId = policyId;
    }
}
