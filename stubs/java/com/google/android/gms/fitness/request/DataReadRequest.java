// Stand-in for com.google.android.gms.fitness.request.DataReadRequest (play-services-fitness, not
// served by the registry). Members the app calls: new Builder(), Builder.aggregate(DataType,
// DataType), Builder.setTimeRange(long, long, TimeUnit), Builder.bucketByTime(int, TimeUnit) and
// Builder.build().
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * An aggregated history read: which types to sum, over which time range, in buckets of which
 * length. The getters are read by this stand-in's history client.
 */
public final class DataReadRequest {

    private final List<DataType> aggregatedOutputTypes;
    private final long startTimeMillis;
    private final long endTimeMillis;
    private final long bucketDurationMillis;

    private DataReadRequest(Builder builder) {
        this.aggregatedOutputTypes = Collections.unmodifiableList(new ArrayList<>(builder.outputTypes));
        this.startTimeMillis = builder.startTimeMillis;
        this.endTimeMillis = builder.endTimeMillis;
        this.bucketDurationMillis = builder.bucketDurationMillis;
    }

    /** The output type of each aggregate, one data set per type in every bucket. */
    public List<DataType> getAggregatedOutputDataTypes() {
        return aggregatedOutputTypes;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startTimeMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endTimeMillis, TimeUnit.MILLISECONDS);
    }

    public long getBucketDuration(TimeUnit timeUnit) {
        return timeUnit.convert(bucketDurationMillis, TimeUnit.MILLISECONDS);
    }

    public static class Builder {
        private final List<DataType> outputTypes = new ArrayList<>();
        private long startTimeMillis;
        private long endTimeMillis;
        private long bucketDurationMillis;

        public Builder() {
        }

        /**
         * Sums the points of inputType into one point of outputType per bucket. Step deltas sum
         * into step deltas.
         */
        public Builder aggregate(DataType inputType, DataType outputType) {
            if (inputType == null || outputType == null) {
                throw new IllegalArgumentException("Both data types are required");
            }
            if (!outputTypes.contains(outputType)) {
                outputTypes.add(outputType);
            }
            return this;
        }

        /** The range runs from start (inclusive) to end (exclusive). */
        public Builder setTimeRange(long start, long end, TimeUnit timeUnit) {
            this.startTimeMillis = timeUnit.toMillis(start);
            this.endTimeMillis = timeUnit.toMillis(end);
            return this;
        }

        /** Splits the range into consecutive buckets of the given length, starting at its start. */
        public Builder bucketByTime(int duration, TimeUnit timeUnit) {
            if (duration <= 0) {
                throw new IllegalArgumentException("Bucket duration must be positive: " + duration);
            }
            this.bucketDurationMillis = timeUnit.toMillis(duration);
            return this;
        }

        /**
         * Throws IllegalStateException when no type is aggregated, the range is empty or reversed,
         * or no bucket length was given.
         */
        public DataReadRequest build() {
            if (outputTypes.isEmpty()) {
                throw new IllegalStateException("Must add at least one data type to aggregate");
            }
            if (startTimeMillis <= 0 || endTimeMillis <= startTimeMillis) {
                throw new IllegalStateException("Invalid time range: " + startTimeMillis + " - " + endTimeMillis);
            }
            if (bucketDurationMillis <= 0) {
                throw new IllegalStateException("Must specify a bucketing strategy for an aggregated read");
            }
            return new DataReadRequest(this);
        }
    }
}
