/*
 * Returns every reminder in one response: step, water, training and medicine reminders plus a
 * regular measurement model. Each arrives as the nested JSON object named in its annotation. The
 * constructor also passes an error code and message to a four-argument BaseResponse constructor.
 * The four reminder types are non-static inner classes, while the detail items and the measurement
 * model come from other packages.
 */
package com.dalnetix.fit.Model.DataTransferObject.Profile;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Measurement.Request.SaveRegularMeasurementModel;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request.SaveMedicineReminderItem;
import com.dalnetix.fit.Model.DataTransferObject.StepReminder.GetStepReminderResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.TrainingDetailItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAllReminderSummaryResponse extends BaseResponse {
    /**
     * The constructor accepts null for any of these final fields without checking, so readers must
     * test each one before use.
     */
    @SerializedName("stepReminderItem")
    public final StepReminderItem stepReminderItem;

    @SerializedName("waterReminderItem")
    public final WaterReminderItem waterReminderItem;

    @SerializedName("trainingItem")
    public final TrainingItem trainingItem;

    @SerializedName("medicineReminderData")
    public final MedicineReminderData medicineReminderData;

    @SerializedName("regularMeasurementData")
    public final SaveRegularMeasurementModel regularMeasurementData;

    /**
     * errorCode is an Integer, so it may be null. It goes straight to BaseResponse together with
     * errorMessage.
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
     * This is a non-static inner class, so it is built from an enclosing response, e.g.
     * response.new StepReminderItem(...).
     */
    public class StepReminderItem {
        /**
         * id is a nullable Integer, but target and averageTarget are primitive ints. So only the
         * id can signal absence; the targets default to 0.
         */
        @SerializedName("id")
        public final Integer id;

        @SerializedName("target")
        public final int target;

        @SerializedName("averageTarget")
        public final int averageTarget;

        @SerializedName("isAllowNotification")
        public final boolean isAllowNotification;

        /**
         * This reuses the detail type nested in GetStepReminderResponse, so changing that type
         * changes this JSON shape too.
         */
        @SerializedName("stepReminderDetailItemList")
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
     * Unlike the other items, its fields are not final, so code can change them after creation.
     */
    public class WaterReminderItem {

        @SerializedName("id")
        public int id;

        @SerializedName("target")
        public int target;

        /**
         * The wake-up and sleeping times stay as the server's strings; nothing here parses them.
         */
        @SerializedName("wakeUpTime")
        public String wakeUpTime;

        @SerializedName("sleepingTime")
        public String sleepingTime;

        @SerializedName("notificationIntervalHour")
        public int notificationIntervalHour;

        @SerializedName("isAllowNotification")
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
     * All thirteen fields are final, and the constructor takes them in declaration order.
     */
    public class TrainingItem {
        @SerializedName("id")
        public final int id;
        @SerializedName("levelCode")
        public final String levelCode;
        /**
         * Target and type come both as ids and as names (trainingTargetName, trainingTypeName).
         */
        @SerializedName("trainingTargetId")
        public final int trainingTargetId;
        @SerializedName("trainingTypeId")
        public final int trainingTypeId;
        @SerializedName("trainingTargetDayRange")
        public final int trainingTargetDayRange;
        @SerializedName("startDate")
        public final String startDate;
        @SerializedName("levelName")
        public final String levelName;
        @SerializedName("trainingTypeName")
        public final String trainingTypeName;
        @SerializedName("trainingTargetName")
        public final String trainingTargetName;
        @SerializedName("trainingTargetTimeAtWeek")
        public final int trainingTargetTimeAtWeek;
        @SerializedName("trainingTargetTimeAtDay")
        public final int trainingTargetTimeAtDay;
        @SerializedName("trainingDetailItemList")
        public final List<TrainingDetailItem> trainingDetailItemList;

        /**
         * This is a Boolean object, so it can be null. Unboxing a null into a boolean throws
         * NullPointerException.
         */
        @SerializedName("isAllowNotification")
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
     * Pairs the medicine reminder list with a single notification flag instead of one flag per
     * item.
     */
    public class MedicineReminderData {
        @SerializedName("medicineReminderList")
        public List<SaveMedicineReminderItem> medicineReminderList;

        @SerializedName("isAllowNotification")
        public boolean isAllowNotification;

        public MedicineReminderData(List<SaveMedicineReminderItem> medicineReminderList, boolean isAllowNotification) {
            this.medicineReminderList = medicineReminderList;
            this.isAllowNotification = isAllowNotification;
        }
    }
}
