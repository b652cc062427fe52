/*
 * Response returning one Double coefficient for the life answers, with statusCode and updateDate
 * left at the base defaults.
 */
package com.dalnetix.fit.Model.DataTransferObject;

import com.google.gson.annotations.SerializedName;

public class GetLifeCoefficientResponse extends BaseResponse {

    @SerializedName("coefficient")
    public final Double coefficient;

    public GetLifeCoefficientResponse(ExceptionInfoResponse exceptionInfo, boolean isSuccessful, Double coefficient) {
        super(exceptionInfo, isSuccessful);
        this.coefficient = coefficient;
    }
}
