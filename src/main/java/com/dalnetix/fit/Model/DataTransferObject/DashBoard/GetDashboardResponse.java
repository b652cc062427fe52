package com.dalnetix.fit.Model.DataTransferObject.DashBoard;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Dashboard counts keyed by the names in the SerializedName annotations; renaming a Java field leaves the
 * wire name unchanged.
 */
public class GetDashboardResponse extends BaseResponse {
    @SerializedName("contractedServiceCount")
    public final int contractedServiceCount;
    @SerializedName("institutionCount")
    public final int institutionCount;

    /**
     * Uses the two-argument BaseResponse constructor, so no HTTP code or error code is set here.
     */
    public GetDashboardResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isLogged, int contractedServiceCount, int institutionCount) {
        super(exceptionInfoResponse, isLogged);
        this.contractedServiceCount = contractedServiceCount;
        this.institutionCount = institutionCount;
    }
}
