/*
 * Response listing the frequency options for medicine reminders, using the two-argument
 * BaseResponse constructor. MedicineReminderFrequencyItem has the same fields and serialized names
 * as MeasurementNotificationFrequencyResponse.ParameterItem, but it is a separate type, so a
 * change to one does not carry over to the other.
 */
package com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMedicineReminderFrequencyResponse extends BaseResponse {


    /**
     * The null initializer runs before the constructor body, and the constructor then replaces it
     * with the argument.
     */
    @SerializedName("parameterItemList")
    public List<MedicineReminderFrequencyItem> parameterItemList = null;


    public GetMedicineReminderFrequencyResponse(ExceptionInfoResponse exception, boolean isSuccess, List<MedicineReminderFrequencyItem> parameterItemList)  {
        super(exception, isSuccess);
        this.parameterItemList = parameterItemList;
    }


    /**
     * Non-static inner class, so constructing it outside this class needs an enclosing response
     * instance.
     */
    public class MedicineReminderFrequencyItem {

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
        @SerializedName("itemOrder")
        public Integer itemOrder;
        /**
         * Primitive boolean, false unless it is set; it cannot mark a missing value the way the
         * boxed id and itemOrder can.
         */
        @SerializedName("isDefault")
        public boolean isDefault;
        @SerializedName("valueDecimal")
        public float valueDecimal;

        public MedicineReminderFrequencyItem(Integer id, String type, String code,
                                             String value, String shortName, Integer itemOrder,
                                             boolean isDefault, float valueDecimal) {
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
