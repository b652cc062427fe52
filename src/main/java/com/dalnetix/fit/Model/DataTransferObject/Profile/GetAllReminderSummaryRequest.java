/*
 * Request for the reminder summary: a flag asking for training details and a medicine reminder id.
 */
package com.dalnetix.fit.Model.DataTransferObject.Profile;

public class GetAllReminderSummaryRequest {
    public boolean trainingWithDetail;
    public int medicineReminderId;

    public GetAllReminderSummaryRequest(boolean trainingWithDetail, int medicineReminderId) {
        this.trainingWithDetail = trainingWithDetail;
        this.medicineReminderId = medicineReminderId;
    }
}
