/*
 * Collects one day's training-plan choices: a type id and name, a start date in two string forms,
 * a selected target item, a selected level item and a list of TrainingDetailItem entries. Fields
 * are filled one at a time through setters with no checks, so a partly filled instance is
 * possible.
 */
package com.dalnetix.fit.Model.custom;

import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingLevelListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingTargetListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.TrainingDetailItem;

import java.util.List;

public class PlanYourDayModel {

    /**
     * Primitive int, so it is 0 until set; a caller cannot tell an unset id from an id of 0.
     */
    private int trainingTypeId;
    private String startDate;
    private String trainingTypeName;
    /**
     * Independent of startDate: neither setter converts or updates the other, so both must be set
     * for them to agree.
     */
    private String startDateAxaFormat;
    private GetTrainingTargetListResponse.TrainingTargetItem targetItem;
    private GetTrainingLevelListResponse.TrainingLevelItem levelItem;
    /**
     * Null until set and stored by reference, so changes to the list after setReminderList show
     * through getReminderList.
     */
    private List<TrainingDetailItem> reminderList;

    public GetTrainingLevelListResponse.TrainingLevelItem getLevelItem() {
        return levelItem;
    }

    public List<TrainingDetailItem> getReminderList() {
        return reminderList;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartDateAxaFormat() {
        return startDateAxaFormat;
    }

    public GetTrainingTargetListResponse.TrainingTargetItem getTargetItem() {
        return targetItem;
    }

    public int getTrainingTypeId() {
        return trainingTypeId;
    }

    public String getTrainingTypeName() {
        return trainingTypeName;
    }

    public void setLevelItem(GetTrainingLevelListResponse.TrainingLevelItem levelItem) {
        this.levelItem = levelItem;
    }

    public void setReminderList(List<TrainingDetailItem> reminderList) {
        this.reminderList = reminderList;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartDateAxaFormat(String startDateAxaFormat) {
        this.startDateAxaFormat = startDateAxaFormat;
    }

    public void setTargetItem(GetTrainingTargetListResponse.TrainingTargetItem targetItem) {
        this.targetItem = targetItem;
    }

    public void setTrainingTypeId(int trainingTypeId) {
        this.trainingTypeId = trainingTypeId;
    }

    public void setTrainingTypeName(String trainingTypeName) {
        this.trainingTypeName = trainingTypeName;
    }
}
