package com.dalnetix.fit.Model.DataTransferObject.DashBoard;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

/**
 * Dashboard counts keyed by the names in the c_2 annotations; renaming a Java field leaves the
 * wire name unchanged.
 */
public class GetDashboardResponse extends BaseResponse {
    @c_2("contractedServiceCount")
    public final int contractedServiceCount;
    @c_2("institutionCount")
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
