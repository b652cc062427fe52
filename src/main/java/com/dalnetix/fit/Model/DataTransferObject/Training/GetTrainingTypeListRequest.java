/*
 * Immutable request holding the training target id whose training types are being requested.
 */
package com.dalnetix.fit.Model.DataTransferObject.Training;

public class GetTrainingTypeListRequest {

    public final int trainingTargetId;

    public GetTrainingTypeListRequest(int trainingTargetId) {
        this.trainingTargetId = trainingTargetId;
    }
}
