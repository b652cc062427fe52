/*
 * Derives a wall-clock-style time from the monotonic elapsed-since-boot clock plus an offset. By
 * default the offset is the boot time in epoch milliseconds, estimated once at class load, so
 * later changes to the wall clock do not shift the results.
 */
package app.agent;

import android.os.SystemClock;

public class TimeSync {

    public static final long bootTimeMillis = System.currentTimeMillis() - SystemClock.elapsedRealtime();
    public static TimeSync instance = new TimeSync();

    public static long now() {
        return instance.getTime();
    }

    public final long offset;

    public TimeSync() {
        this(bootTimeMillis);
    }

    public TimeSync(final long offset) {
        this.offset = offset;
    }

    public long getTime() {
        return offset + SystemClock.elapsedRealtime();
    }

}
