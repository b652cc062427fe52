/*
 * Mutable, Serializable schedule entry holding an id, a time string and a day string, shared by
 * GetTrainingResponse and SaveTrainingRequest.
 */
package com.dalnetix.fit.Model.DataTransferObject.Training;

import java.io.Serializable;

public class TrainingDetailItem implements Serializable {

    public int id;
    public String detailTime;
    public String detailDay;

    public TrainingDetailItem(int id, String detailTime, String detailDay) {
        this.id = id;
        this.detailTime = detailTime;
        this.detailDay = detailDay;
    }
}
