/*
 * Response returning one Double coefficient for the food answers, with statusCode and updateDate
 * left at the base defaults.
 */
package com.dalnetix.fit.Model.DataTransferObject;

import com.google.gson.annotations.SerializedName;

public class GetFoodCoefficientResponse extends BaseResponse {
    @SerializedName("coefficient")
    public final Double coefficient;

    public GetFoodCoefficientResponse(ExceptionInfoResponse exceptionInfo, boolean isSuccessful, Double coefficient) {
        super(exceptionInfo, isSuccessful);
        this.coefficient = coefficient;
    }
}
