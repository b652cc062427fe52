package com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.util.List;

public class GetMedicineReminderFrequencyResponse extends BaseResponse {


    /**
     * This initializer is overwritten by the constructor, so the list is whatever the caller
     * passes, null included.
     */
    @c_2("parameterItemList")
    public List<MedicineReminderFrequencyItem> parameterItemList = null;


    public GetMedicineReminderFrequencyResponse(ExceptionInfoResponse exception, boolean isSuccess, List<MedicineReminderFrequencyItem> parameterItemList)  {
        super(exception, isSuccess);
        this.parameterItemList = parameterItemList;
    }


    /**
     * This is a non-static inner class, so instances need an enclosing response. Its fields match
     * MeasurementNotificationFrequencyResponse.ParameterItem.
     */
    public class MedicineReminderFrequencyItem {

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
        @c_2("itemOrder")
        public Integer itemOrder;
        @c_2("isDefault")
        public boolean isDefault;
        @c_2("valueDecimal")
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
