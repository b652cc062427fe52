/*
 * Response for breath-measurement history: the common BaseResponse status plus a list of dated
 * entries. Its inner MeasurementData is also the element type of the oxygen and pulse responses,
 * so a change to it affects all three.
 */
package com.dalnetix.fit.Model.DataTransferObject.Measurement.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBreathMeasurementResponse  extends BaseResponse {

        @SerializedName("breathMeasurementList")
        public List<MeasurementData> breathMeasurementList;

        public GetBreathMeasurementResponse(ExceptionInfoResponse exception, boolean isSuccess, List<MeasurementData> breathMeasurementList) {
            super(exception, isSuccess);
            this.breathMeasurementList = breathMeasurementList;
        }


    /**
     * Non-static inner class, so code outside must create it through an enclosing response, as
     * outer.new MeasurementData(...).
     */
    public class MeasurementData {
            @SerializedName("measurementDate")
            public String measurementDate;
            /**
             * Boxed Integer, like result, so it can be null, and unboxing null to int throws.
             */
            @SerializedName("measurementValue")
            public Integer measurementValue;
            @SerializedName("result")
            public Integer result;

        public MeasurementData(String measurementDate, Integer measurementValue, Integer result) {
            this.measurementDate = measurementDate;
            this.measurementValue = measurementValue;
            this.result = result;
        }
    }
}
