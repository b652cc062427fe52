// Stand-in for com.google.android.gms.fitness.data.Bucket (play-services-fitness, not served by the
// registry). Member the app calls: getDataSets().
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;

/**
 * One time slice of an aggregated read, holding one data set per aggregated type.
 */
public final class Bucket {

    private final List<DataSet> dataSets;

    /** Used by this stand-in's history client. */
    public Bucket(List<DataSet> dataSets) {
        this.dataSets = Collections.unmodifiableList(dataSets);
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }
}
