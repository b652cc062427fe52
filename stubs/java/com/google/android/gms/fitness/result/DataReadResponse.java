// Stand-in for com.google.android.gms.fitness.result.DataReadResponse (play-services-fitness, not
// served by the registry). Member the app calls: getBuckets().
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.Bucket;

import java.util.Collections;
import java.util.List;

/**
 * The answer to a DataReadRequest: one bucket per slice of the requested time range, in time order.
 */
public final class DataReadResponse {

    private final List<Bucket> buckets;

    /** Used by this stand-in's history client. */
    public DataReadResponse(List<Bucket> buckets) {
        this.buckets = Collections.unmodifiableList(buckets);
    }

    public List<Bucket> getBuckets() {
        return buckets;
    }
}
