// Stand-in for com.google.android.gms.fitness.data.DataType (play-services-fitness, not served by
// the registry). Members the app calls: TYPE_STEP_COUNT_DELTA, AGGREGATE_STEP_COUNT_DELTA and
// getFields().
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;

/**
 * The kind of data a point holds and the fields it carries. Only step counts are recorded by this
 * stand-in, so the two step types are the only ones there are.
 */
public final class DataType {

    /** Steps taken since the previous point, one point per recorded interval. */
    public static final DataType TYPE_STEP_COUNT_DELTA =
            new DataType("com.google.step_count.delta", Field.FIELD_STEPS);

    /**
     * Step deltas summed over a bucket. An aggregate of step deltas is again a step delta (one
     * total per bucket), so this is the same type as TYPE_STEP_COUNT_DELTA.
     */
    public static final DataType AGGREGATE_STEP_COUNT_DELTA = TYPE_STEP_COUNT_DELTA;

    private final String name;
    private final List<Field> fields;

    private DataType(String name, Field field) {
        this.name = name;
        this.fields = Collections.singletonList(field);
    }

    /** The fields every point of this type carries, in a fixed order. */
    public List<Field> getFields() {
        return fields;
    }

    @Override
    public String toString() {
        return name;
    }
}
