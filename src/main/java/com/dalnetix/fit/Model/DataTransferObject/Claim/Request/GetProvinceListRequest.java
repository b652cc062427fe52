/*
 * Immutable wrapper of one cityCode string, stored as given without checks.
 */
package com.dalnetix.fit.Model.DataTransferObject.Claim.Request;

public class GetProvinceListRequest {

    public final String cityCode;

    public GetProvinceListRequest(String cityCode) {
        this.cityCode = cityCode;
    }
}
