// Stand-in for com.google.android.gms.fitness.HistoryClient (play-services-fitness, not served by
// the registry). Members the app calls: readData(DataReadRequest) and readDailyTotal(DataType).
// Results come as real com.google.android.gms.tasks Tasks (served play-services-tasks).
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Reads the step history kept by StepRecorder. Reads run on a background thread; listeners added
 * without an executor hear the result on the main thread, as with the library.
 */
public class HistoryClient {

    private static final Executor READ_EXECUTOR = Executors.newSingleThreadExecutor();

    private final StepRecorder recorder;

    HistoryClient(StepRecorder recorder) {
        this.recorder = recorder;
    }

    /**
     * Sums the recorded steps into the request's buckets. Buckets follow each other from the range
     * start; the last one is cut at the range end. A bucket with no recorded steps has an empty data
     * set, and a point spans its bucket.
     */
    public Task<DataReadResponse> readData(DataReadRequest request) {
        return Tasks.call(READ_EXECUTOR, () -> {
            long start = request.getStartTime(TimeUnit.MILLISECONDS);
            long end = request.getEndTime(TimeUnit.MILLISECONDS);
            long duration = request.getBucketDuration(TimeUnit.MILLISECONDS);
            List<Bucket> buckets = new ArrayList<>();
            for (long bucketStart = start; bucketStart < end; bucketStart += duration) {
                long bucketEnd = Math.min(bucketStart + duration, end);
                // Steps are kept per hour: a bucket gets each hour starting inside it, unlike Fit,
                // which keeps each point's own times.
                long steps = recorder.stepsBetween(bucketStart, bucketEnd);
                List<DataSet> dataSets = new ArrayList<>();
                for (DataType type : request.getAggregatedOutputDataTypes()) {
                    List<DataPoint> points = new ArrayList<>();
                    if (steps > 0) {
                        points.add(new DataPoint(type, bucketStart, bucketEnd, toInt(steps)));
                    }
                    dataSets.add(new DataSet(points));
                }
                buckets.add(new Bucket(dataSets));
            }
            return new DataReadResponse(buckets);
        });
    }

    /**
     * Today's total, from local midnight until now, as one point ending now (0 when nothing was
     * counted yet today).
     */
    public Task<DataSet> readDailyTotal(DataType dataType) {
        return Tasks.call(READ_EXECUTOR, () -> {
            long now = System.currentTimeMillis();
            Calendar midnight = Calendar.getInstance();
            midnight.setTimeInMillis(now);
            midnight.set(Calendar.HOUR_OF_DAY, 0);
            midnight.set(Calendar.MINUTE, 0);
            midnight.set(Calendar.SECOND, 0);
            midnight.set(Calendar.MILLISECOND, 0);
            long steps = recorder.stepsBetween(midnight.getTimeInMillis(), now + 1);
            // One point even at 0 steps; the library may give an empty set.
            return new DataSet(Collections.singletonList(new DataPoint(dataType, midnight.getTimeInMillis(), now, toInt(steps))));
        });
    }

    private static int toInt(long steps) {
        return steps > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) steps;
    }
}
