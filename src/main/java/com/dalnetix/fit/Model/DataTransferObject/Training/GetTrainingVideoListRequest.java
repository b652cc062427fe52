/*
 * Request for a training video list, built in one of two ways: by level, target and type, or by a
 * single id.
 */
package com.dalnetix.fit.Model.DataTransferObject.Training;

public class GetTrainingVideoListRequest {

    public final int id;
    public final String levelCode;
    public final int trainingTargetId;
    public final int trainingTypeId;

    /**
     * Leaves id at 0, so levelCode, the target id and the type id carry the selection.
     */
    public GetTrainingVideoListRequest(String levelCode, int trainingTargetId, int trainingTypeId) {
        this.id = 0;
        this.levelCode = levelCode;
        this.trainingTargetId = trainingTargetId;
        this.trainingTypeId = trainingTypeId;
    }

    /**
     * Leaves levelCode null and both target and type ids at 0, so id is the only value set.
     */
    public GetTrainingVideoListRequest(int id) {
        this.id = id;
        this.levelCode = null;
        this.trainingTargetId = 0;
        this.trainingTypeId = 0;
    }

}
