/*
 * Response that wraps the stored regular-measurement settings, with status and error details
 * passed to the four-argument BaseResponse constructor. The payload is the same
 * SaveRegularMeasurementModel that is sent when saving, so loaded settings have exactly the shape
 * the client posts back.
 */
package com.dalnetix.fit.Model.DataTransferObject.Measurement.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Measurement.Request.SaveRegularMeasurementModel;

import com.google.gson.annotations.SerializedName;

public class RegularMeasurementResponse   extends BaseResponse {
    /**
     * Final and assigned only in the constructor.
     */
    @SerializedName("regularMeasurementData")
    public final SaveRegularMeasurementModel regularMeasurementData;

    public RegularMeasurementResponse(ExceptionInfoResponse exception, boolean isSuccess, Integer errorCode,
                                      String errorMessage, SaveRegularMeasurementModel regularMeasurementData) {
        super(exception, isSuccess, errorCode, errorMessage);
        this.regularMeasurementData = regularMeasurementData;
    }

}
