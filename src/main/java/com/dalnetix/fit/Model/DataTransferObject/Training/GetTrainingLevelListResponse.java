package com.dalnetix.fit.Model.DataTransferObject.Training;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.io.Serializable;
import java.util.List;

/**
 * Lookup list of training levels; each item is Serializable so it can be passed between
 * components.
 */
public class GetTrainingLevelListResponse extends BaseResponse {

    @c_2("trainingLevelList")
    public final List<TrainingLevelItem> trainingLevelList;

    public GetTrainingLevelListResponse(ExceptionInfoResponse exceptionInfo,
                                        boolean isSuccess,
                                        List<TrainingLevelItem> trainingLevelList) {
        super(exceptionInfo, isSuccess);
        this.trainingLevelList = trainingLevelList;
    }

    /**
     * Inner, non-static class while Serializable: serializing an item also needs the enclosing
     * response to be serializable.
     */
    public class TrainingLevelItem implements Serializable {

        @c_2("id")
        public Integer id;

        @c_2("type")
        public String type;

        @c_2("code")
        public String code;

        @c_2("value")
        public String value;

        @c_2("shortName")
        public String shortName;

        /**
         * Boxed wrappers here let absent keys stay null; compare or unbox only after a null check.
         */
        @c_2("itemOrder")
        public Integer itemOrder;

        @c_2("isDefault")
        public Boolean isDefault;

        @c_2("valueDecimal")
        public Float valueDecimal;

        public TrainingLevelItem(Integer id, String type, String code, String value, String shortName, Integer itemOrder, Boolean isDefault, Float valueDecimal) {
            this.id = id;
            this.type = type;
            this.code = code;
            this.value = value;
            this.shortName = shortName;
            this.itemOrder = itemOrder;
            this.isDefault = isDefault;
            this.valueDecimal = valueDecimal;
        }
    }
}
