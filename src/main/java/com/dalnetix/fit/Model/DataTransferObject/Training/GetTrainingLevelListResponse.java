/*
 * Response with the list of training levels. Each level is an entry with a type, a code, a display
 * value, a short name, an order, a default flag and a decimal value. Items are Serializable, and
 * @SerializedName sets each JSON key.
 */
package com.dalnetix.fit.Model.DataTransferObject.Training;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetTrainingLevelListResponse extends BaseResponse {

    @SerializedName("trainingLevelList")
    public final List<TrainingLevelItem> trainingLevelList;

    public GetTrainingLevelListResponse(ExceptionInfoResponse exceptionInfo,
                                        boolean isSuccess,
                                        List<TrainingLevelItem> trainingLevelList) {
        super(exceptionInfo, isSuccess);
        this.trainingLevelList = trainingLevelList;
    }

    /**
     * Non-static inner class, so direct construction needs an enclosing
     * GetTrainingLevelListResponse instance.
     */
    public class TrainingLevelItem implements Serializable {

        @SerializedName("id")
        public Integer id;

        @SerializedName("type")
        public String type;

        @SerializedName("code")
        public String code;

        @SerializedName("value")
        public String value;

        @SerializedName("shortName")
        public String shortName;

        /**
         * itemOrder and isDefault are boxed, so either can be null; code that sorts by order or
         * picks the default entry must allow for that.
         */
        @SerializedName("itemOrder")
        public Integer itemOrder;

        @SerializedName("isDefault")
        public Boolean isDefault;

        /**
         * A Float that sits alongside the string value, so a level can carry both a text form and
         * a numeric form.
         */
        @SerializedName("valueDecimal")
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
