/*
 * Immutable request whose single Boolean flag, which may be null, asks for training details in the
 * list.
 */
package com.dalnetix.fit.Model.DataTransferObject.Training;

public class GetTrainingListRequest {

    public final Boolean withDetail;

    public GetTrainingListRequest(Boolean withDetail) {
        this.withDetail = withDetail;
    }
}
