/*
 * Response for oxygen-measurement history, reusing GetBreathMeasurementResponse.MeasurementData so
 * each entry has the same date, value and result fields as the breath list.
 */
package com.dalnetix.fit.Model.DataTransferObject.Measurement.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetOxygenMeasurementResponse  extends BaseResponse {

    /**
     * The JSON key differs from the breath and pulse keys, so this type fills only its own list.
     */
    @SerializedName("oxygenMeasurementList")
    public List<GetBreathMeasurementResponse.MeasurementData> oxygenMeasurementList;

    public GetOxygenMeasurementResponse(ExceptionInfoResponse exception, boolean isSuccess,
                                        List<GetBreathMeasurementResponse.MeasurementData> oxygenMeasurementList) {
        super(exception, isSuccess);
        this.oxygenMeasurementList = oxygenMeasurementList;
    }

}
