package com.dalnetix.fit.Model.DataTransferObject.Measurement.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.util.List;

public class GetPulseMeasurementResponse  extends BaseResponse {

    /**
     * This shares the element type defined in GetBreathMeasurementResponse; changing that class
     * changes this list too.
     */
    @c_2("pulseMeasurementList")
    public List<GetBreathMeasurementResponse.MeasurementData> pulseMeasurementList;


    public GetPulseMeasurementResponse(ExceptionInfoResponse exception, boolean isSuccess,
                                       List<GetBreathMeasurementResponse.MeasurementData> pulseMeasurementList) {
        super(exception, isSuccess);
        this.pulseMeasurementList = pulseMeasurementList;
    }
}
