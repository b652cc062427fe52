package com.dalnetix.fit.Model.DataTransferObject.Measurement.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.util.List;

public class GetOxygenMeasurementResponse  extends BaseResponse {

    /**
     * This reuses the breath response's element type, so all three measurement lists share one
     * item shape.
     */
    @c_2("oxygenMeasurementList")
    public List<GetBreathMeasurementResponse.MeasurementData> oxygenMeasurementList;

    public GetOxygenMeasurementResponse(ExceptionInfoResponse exception, boolean isSuccess,
                                        List<GetBreathMeasurementResponse.MeasurementData> oxygenMeasurementList) {
        super(exception, isSuccess);
        this.oxygenMeasurementList = oxygenMeasurementList;
    }

}
