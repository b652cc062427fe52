/*
 * Immutable request for saving a step reminder. It carries the same fields as
 * GetStepReminderResponse, but its id is a primitive int and its time items use their own nested
 * type.
 */
package com.dalnetix.fit.Model.DataTransferObject.StepReminder;

import java.util.List;

public class SaveStepReminderRequest {

    public final int id;
    public final int target;
    public final boolean isAllowNotification;
    public final List<StepReminderDetailItem> stepReminderDetailItemList;

    public SaveStepReminderRequest(int id,
                                   int target,
                                   boolean isAllowNotification,
                                   List<StepReminderDetailItem> stepReminderDetailItemList) {
        this.id = id;
        this.target = target;
        this.isAllowNotification = isAllowNotification;
        this.stepReminderDetailItemList = stepReminderDetailItemList;
    }

    /**
     * Static nested type that is separate from the response's inner item type, so times read from
     * a GetStepReminderResponse must be copied into new instances of this class before saving.
     */
    public static class StepReminderDetailItem {

        public final int id;
        public final String detailTime;

        public StepReminderDetailItem(int id, String detailTime) {
            this.id = id;
            this.detailTime = detailTime;
        }
    }
}
