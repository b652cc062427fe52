/*
 * Immutable, Serializable request for saving a training plan. It carries the level, target, type,
 * start date, notification flag and TrainingDetailItem list that GetTrainingResponse returns.
 */
package com.dalnetix.fit.Model.DataTransferObject.Training;

import java.io.Serializable;
import java.util.List;

public class SaveTrainingRequest implements Serializable {

    public final int id;
    public final String levelCode;
    public final int trainingTargetId;
    public final int trainingTypeId;
    public final String startDate;
    /**
     * Boxed Boolean, so null can be sent.
     */
    public final Boolean isAllowNotification;
    public final List<TrainingDetailItem> trainingDetailItemList;

    /**
     * The argument order here (id, levelCode, target, type) differs from GetTrainingResponse's
     * constructor, so values copied across must be matched by name.
     */
    public SaveTrainingRequest(int id, String levelCode, int trainingTargetId, int trainingTypeId, String startDate, Boolean isAllowNotification, List<TrainingDetailItem> trainingDetailItemList) {
        this.id = id;
        this.levelCode = levelCode;
        this.trainingTargetId = trainingTargetId;
        this.trainingTypeId = trainingTypeId;
        this.startDate = startDate;
        this.isAllowNotification = isAllowNotification;
        this.trainingDetailItemList = trainingDetailItemList;
    }

}
