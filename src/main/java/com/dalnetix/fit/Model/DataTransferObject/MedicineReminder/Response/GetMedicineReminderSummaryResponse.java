/*
 * Response giving one summary line per medicine reminder, identified by id and name, built with
 * the two-argument BaseResponse constructor.
 */
package com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMedicineReminderSummaryResponse extends BaseResponse {

    @SerializedName("medicineReminderSummaryList")
    public List<MedicineReminderSummaryItem> medicineReminderSummaryList = null;


    public GetMedicineReminderSummaryResponse(ExceptionInfoResponse exception, boolean isSuccess,
                                              List<MedicineReminderSummaryItem> medicineReminderSummaryList)  {
        super(exception, isSuccess);
        this.medicineReminderSummaryList = medicineReminderSummaryList;
    }


    /**
     * Non-static inner class, so outside construction needs an enclosing
     * GetMedicineReminderSummaryResponse instance.
     */
    public class MedicineReminderSummaryItem {
        @SerializedName("id")
        public Integer id;
        @SerializedName("name")
        public String name;
        /**
         * Kept as one string, and nothing in this class derives it from other reminder fields.
         */
        @SerializedName("summary")
        public String summary;


        public MedicineReminderSummaryItem(Integer id, String name, String summary) {
            super();
            this.id = id;
            this.name = name;
            this.summary = summary;
        }
    }

}
