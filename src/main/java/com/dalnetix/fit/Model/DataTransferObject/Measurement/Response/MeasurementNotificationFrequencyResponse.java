/*
 * Response listing the notification frequencies that can be chosen for measurements, passing
 * status plus an error code and message to the four-argument BaseResponse constructor. Each
 * ParameterItem is a generic parameter entry with an id, type, code, display value, short name,
 * order, default flag and decimal value. It has the same shape as
 * GetMedicineReminderFrequencyResponse.MedicineReminderFrequencyItem, but the two are separate
 * types.
 */
package com.dalnetix.fit.Model.DataTransferObject.Measurement.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MeasurementNotificationFrequencyResponse extends BaseResponse {


    @SerializedName("parameterItemList")
    public List<ParameterItem> parameterItemList;


    public MeasurementNotificationFrequencyResponse(ExceptionInfoResponse exception, boolean isSuccess, Integer errorCode, String errorMessage, List<ParameterItem> parameterItemList)  {
        super(exception, isSuccess, errorCode, errorMessage);
        this.parameterItemList = parameterItemList;
    }

    /**
     * Non-static inner class, so outside code needs an enclosing response instance to construct
     * it.
     */
    public class ParameterItem {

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
         * Boxed Integer, so it can be null and must be checked before it is unboxed or used for
         * sorting.
         */
        @SerializedName("itemOrder")
        public Integer itemOrder;
        /**
         * Primitive boolean, so it can't signal absence and is false unless it is set.
         */
        @SerializedName("isDefault")
        public boolean isDefault;
        @SerializedName("valueDecimal")
        public float valueDecimal;


        public ParameterItem(Integer id, String type, String code, String value,
                             String shortName, Integer itemOrder,  boolean isDefault, float valueDecimal) {
            super();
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
