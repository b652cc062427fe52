// Stand-in for com.google.android.gms.fitness.data.Field (play-services-fitness, not served by the
// registry). The app only passes a data type's first field back to DataPoint.getValue.
package com.google.android.gms.fitness.data;

/**
 * One named value of a data point. The step types of this stand-in carry the single field
 * FIELD_STEPS.
 */
public final class Field {

    /** Number of steps counted in a data point's interval. */
    public static final Field FIELD_STEPS = new Field("steps");

    private final String name;

    private Field(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
