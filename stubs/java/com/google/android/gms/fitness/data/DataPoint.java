// Stand-in for com.google.android.gms.fitness.data.DataPoint (play-services-fitness, not served by
// the registry). Members the app calls: getDataType(), getValue(Field), getStartTime(TimeUnit),
// getEndTime(TimeUnit).
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

/**
 * One reading over an interval: for the step types, the number of steps counted between the start
 * and end time.
 */
public final class DataPoint {

    private final DataType dataType;
    private final long startTimeMillis;
    private final long endTimeMillis;
    private final Value steps;

    /**
     * Used by this stand-in's history client: the steps its recorder counted between startTimeMillis
     * and endTimeMillis. Step types carry FIELD_STEPS only, so the single value is the step count.
     */
    public DataPoint(DataType dataType, long startTimeMillis, long endTimeMillis, int steps) {
        this.dataType = dataType;
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
        this.steps = new Value(steps);
    }

    public DataType getDataType() {
        return dataType;
    }

    /**
     * Throws IllegalArgumentException for a field the point's type does not carry.
     */
    public Value getValue(Field field) {
        if (!dataType.getFields().contains(field)) {
            throw new IllegalArgumentException(field + " is not a field of " + dataType);
        }
        return steps;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startTimeMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endTimeMillis, TimeUnit.MILLISECONDS);
    }
}
