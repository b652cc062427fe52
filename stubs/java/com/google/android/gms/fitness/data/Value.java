// Stand-in for com.google.android.gms.fitness.data.Value (play-services-fitness, not served by the
// registry). Member the app calls: asInt().
package com.google.android.gms.fitness.data;

/**
 * The value of one field of a data point. Step counts are whole numbers.
 */
public final class Value {

    private final int intValue;

    Value(int intValue) {
        this.intValue = intValue;
    }

    public int asInt() {
        return intValue;
    }

    @Override
    public String toString() {
        return String.valueOf(intValue);
    }
}
