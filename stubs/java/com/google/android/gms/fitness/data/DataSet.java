// Stand-in for com.google.android.gms.fitness.data.DataSet (play-services-fitness, not served by
// the registry). Member the app calls: getDataPoints().
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;

/**
 * The points of one data type read for a time range or bucket. It is empty when nothing was
 * recorded in that range.
 */
public final class DataSet {

    private final List<DataPoint> dataPoints;

    /** Used by this stand-in's history client. The list is kept as given, read-only. */
    public DataSet(List<DataPoint> dataPoints) {
        this.dataPoints = Collections.unmodifiableList(dataPoints);
    }

    public List<DataPoint> getDataPoints() {
        return dataPoints;
    }
}
