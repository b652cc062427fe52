/*
 * Response for pulse-measurement history; the entries are
 * GetBreathMeasurementResponse.MeasurementData, shared with the breath and oxygen responses.
 */
package com.dalnetix.fit.Model.DataTransferObject.Measurement.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetPulseMeasurementResponse  extends BaseResponse {

    /**
     * The list is read only from the "pulseMeasurementList" key; the other two measurement lists
     * use their own keys.
     */
    @SerializedName("pulseMeasurementList")
    public List<GetBreathMeasurementResponse.MeasurementData> pulseMeasurementList;


    public GetPulseMeasurementResponse(ExceptionInfoResponse exception, boolean isSuccess,
                                       List<GetBreathMeasurementResponse.MeasurementData> pulseMeasurementList) {
        super(exception, isSuccess);
        this.pulseMeasurementList = pulseMeasurementList;
    }
}
