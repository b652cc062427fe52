package com.dalnetix.fit.Model.DataTransferObject.Profile;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Measurement.Request.SaveRegularMeasurementModel;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request.SaveMedicineReminderItem;
import com.dalnetix.fit.Model.DataTransferObject.StepReminder.GetStepReminderResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.TrainingDetailItem;

import d.h.e.s.c_2;

import java.util.List;

public class GetAllReminderSummaryResponse extends BaseResponse {
    @c_2("stepReminderItem")
    public final StepReminderItem stepReminderItem;

    @c_2("waterReminderItem")
    public final WaterReminderItem waterReminderItem;

    @c_2("trainingItem")
    public final TrainingItem trainingItem;

    @c_2("medicineReminderData")
    public final MedicineReminderData medicineReminderData;

    @c_2("regularMeasurementData")
    public final SaveRegularMeasurementModel regularMeasurementData;

    /**
     * Only this response passes errorCode and errorMessage to the four-argument parent
     * constructor.
     */
    public GetAllReminderSummaryResponse(ExceptionInfoResponse exceptionInfo, boolean createdSuccessfully, Integer errorCode, String errorMessage, StepReminderItem stepReminderItem, WaterReminderItem waterReminderItem, TrainingItem trainingItem, MedicineReminderData medicineReminderData, SaveRegularMeasurementModel regularMeasurementData) {
        super(exceptionInfo, createdSuccessfully, errorCode, errorMessage);
        this.stepReminderItem = stepReminderItem;
        this.waterReminderItem = waterReminderItem;
        this.trainingItem = trainingItem;
        this.medicineReminderData = medicineReminderData;
        this.regularMeasurementData = regularMeasurementData;
    }

    /**
     * Inner and final-field class; stepReminderDetailItemList reuses the item type of
     * GetStepReminderResponse.
     */
    public class StepReminderItem {
        @c_2("id")
        public final Integer id;

        /**
         * Target and averageTarget are primitive ints, so a missing key reads as 0.
         */
        @c_2("target")
        public final int target;

        @c_2("averageTarget")
        public final int averageTarget;

        @c_2("isAllowNotification")
        public final boolean isAllowNotification;

        @c_2("stepReminderDetailItemList")
        public final List<GetStepReminderResponse.StepReminderDetailItem> stepReminderDetailItemList;

        public StepReminderItem(Integer id, int target, int averageTarget, boolean isAllowNotification, List<GetStepReminderResponse.StepReminderDetailItem> stepReminderDetailItemList) {
            this.id = id;
            this.target = target;
            this.averageTarget = averageTarget;
            this.isAllowNotification = isAllowNotification;
            this.stepReminderDetailItemList = stepReminderDetailItemList;
        }
    }

    /**
     * Fields are not final, unlike the other reminder items, so they may be changed after parsing.
     */
    public class WaterReminderItem {

        @c_2("id")
        public int id;

        @c_2("target")
        public int target;

        /**
         * Wake and sleep times are Strings; their format is set by the server.
         */
        @c_2("wakeUpTime")
        public String wakeUpTime;

        @c_2("sleepingTime")
        public String sleepingTime;

        /**
         * Primitive int, so a missing interval reads as 0 hours.
         */
        @c_2("notificationIntervalHour")
        public int notificationIntervalHour;

        @c_2("isAllowNotification")
        public boolean isAllowNotification;

        public WaterReminderItem(int id, int target, String wakeUpTime, String sleepingTime, int notificationIntervalHour, boolean isAllowNotification) {

            this.id = id;
            this.target = target;
            this.wakeUpTime = wakeUpTime;
            this.sleepingTime = sleepingTime;
            this.notificationIntervalHour = notificationIntervalHour;
            this.isAllowNotification = isAllowNotification;
        }
    }

    /**
     * All fields final and set in one constructor call; order of arguments must match the
     * signature exactly.
     */
    public class TrainingItem {
        @c_2("id")
        public final int id;
        @c_2("levelCode")
        public final String levelCode;
        @c_2("trainingTargetId")
        public final int trainingTargetId;
        @c_2("trainingTypeId")
        public final int trainingTypeId;
        @c_2("trainingTargetDayRange")
        public final int trainingTargetDayRange;
        @c_2("startDate")
        public final String startDate;
        @c_2("levelName")
        public final String levelName;
        @c_2("trainingTypeName")
        public final String trainingTypeName;
        @c_2("trainingTargetName")
        public final String trainingTargetName;
        @c_2("trainingTargetTimeAtWeek")
        public final int trainingTargetTimeAtWeek;
        @c_2("trainingTargetTimeAtDay")
        public final int trainingTargetTimeAtDay;
        @c_2("trainingDetailItemList")
        public final List<TrainingDetailItem> trainingDetailItemList;

        /**
         * Boxed Boolean, unlike the other reminder items, so it may be null and must be checked
         * before unboxing.
         */
        @c_2("isAllowNotification")
        public final Boolean isAllowNotification;


        public TrainingItem(int id, String levelCode, int trainingTargetId, int trainingTypeId, int trainingTargetDayRange, String startDate, String levelName, String trainingTypeName, String trainingTargetName, int trainingTargetTimeAtWeek, int trainingTargetTimeAtDay, List<TrainingDetailItem> trainingDetailItemList, Boolean isAllowNotification) {
            this.id = id;
            this.levelCode = levelCode;
            this.trainingTargetId = trainingTargetId;
            this.trainingTypeId = trainingTypeId;
            this.trainingTargetDayRange = trainingTargetDayRange;
            this.startDate = startDate;
            this.levelName = levelName;
            this.trainingTypeName = trainingTypeName;
            this.trainingTargetName = trainingTargetName;
            this.trainingTargetTimeAtWeek = trainingTargetTimeAtWeek;
            this.trainingTargetTimeAtDay = trainingTargetTimeAtDay;
            this.trainingDetailItemList = trainingDetailItemList;
            this.isAllowNotification = isAllowNotification;
        }
    }

    /**
     * Medicine reminders reuse the save-request item type for reading.
     */
    public class MedicineReminderData {
        @c_2("medicineReminderList")
        public List<SaveMedicineReminderItem> medicineReminderList;

        @c_2("isAllowNotification")
        public boolean isAllowNotification;

        public MedicineReminderData(List<SaveMedicineReminderItem> medicineReminderList, boolean isAllowNotification) {
            this.medicineReminderList = medicineReminderList;
            this.isAllowNotification = isAllowNotification;
        }
    }
}
