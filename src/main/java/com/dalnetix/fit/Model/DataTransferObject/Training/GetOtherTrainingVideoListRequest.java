/*
 * Immutable request that pairs a training video id with a level code to ask for the other-video
 * list for that video and level.
 */
package com.dalnetix.fit.Model.DataTransferObject.Training;

public class GetOtherTrainingVideoListRequest {

    public final int trainingTypeVideoId;
    public final String levelCode;

    public GetOtherTrainingVideoListRequest(int trainingTypeVideoId, String levelCode) {
        this.trainingTypeVideoId = trainingTypeVideoId;
        this.levelCode = levelCode;
    }
}
