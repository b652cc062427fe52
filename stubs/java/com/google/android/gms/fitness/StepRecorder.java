// Part of the play-services-fitness stand-in (the library is not served by the registry); not a
// library class. It is the recording the stand-in's HistoryClient answers from.
package com.google.android.gms.fitness;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Counts steps from the device's step-counter sensor and keeps them per clock hour in
 * SharedPreferences, so they survive restarts. The sensor reports a running total since boot; each
 * new reading adds its difference from the last stored one to the current hour. After a reboot the
 * total starts again from zero, and the whole new total is added. Steps taken while the process was
 * not running are added to the hour of the first reading after it starts again. Nothing is counted
 * without a step counter, or on Android 10 and later before the ACTIVITY_RECOGNITION permission is
 * granted; registration is retried on every get until it succeeds.
 */
final class StepRecorder implements SensorEventListener {

    private static final String PREFS_NAME = "gms_fitness_step_history";
    private static final String KEY_LAST_COUNTER = "lastCounter";
    private static final String HOUR_KEY_PREFIX = "hour_";
    private static final long HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);
    /** Hours older than this are dropped when recording starts, so the file stays small. */
    private static final long KEEP_MILLIS = TimeUnit.DAYS.toMillis(400);

    private static StepRecorder instance;

    private final Context context;
    private final SharedPreferences prefs;
    private boolean listening;

    private StepRecorder(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** One recorder for the application (a new application object is a new process). */
    static synchronized StepRecorder get(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new StepRecorder(context.getApplicationContext());
            instance.dropOldHours(System.currentTimeMillis());
        }
        instance.startListening();
        return instance;
    }

    private synchronized void startListening() {
        if (listening) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && context.checkSelfPermission(Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter != null) {
            listening = sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_STEP_COUNTER) {
            return;
        }
        record((long) event.values[0], System.currentTimeMillis());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Adds the steps since the last reading to the hour holding timeMillis. The very first reading
     * only sets the baseline.
     */
    synchronized void record(long counterSinceBoot, long timeMillis) {
        long last = prefs.getLong(KEY_LAST_COUNTER, -1);
        long added;
        if (last < 0) {
            added = 0;
        } else if (counterSinceBoot >= last) {
            added = counterSinceBoot - last;
        } else {
            // the counter went back: the device restarted and counts from zero again
            added = counterSinceBoot;
        }
        SharedPreferences.Editor editor = prefs.edit().putLong(KEY_LAST_COUNTER, counterSinceBoot);
        if (added > 0) {
            String key = HOUR_KEY_PREFIX + (timeMillis / HOUR_MILLIS);
            editor.putLong(key, prefs.getLong(key, 0) + added);
        }
        editor.apply();
    }

    /** Steps of the recorded hours that start in [startMillis, endMillis). */
    synchronized long stepsBetween(long startMillis, long endMillis) {
        long total = 0;
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            long hourStart = hourStartOf(entry.getKey());
            if (hourStart >= startMillis && hourStart < endMillis && entry.getValue() instanceof Long) {
                total += (Long) entry.getValue();
            }
        }
        return total;
    }

    private synchronized void dropOldHours(long nowMillis) {
        List<String> old = new ArrayList<>();
        for (String key : prefs.getAll().keySet()) {
            long hourStart = hourStartOf(key);
            if (hourStart >= 0 && hourStart < nowMillis - KEEP_MILLIS) {
                old.add(key);
            }
        }
        if (!old.isEmpty()) {
            SharedPreferences.Editor editor = prefs.edit();
            for (String key : old) {
                editor.remove(key);
            }
            editor.apply();
        }
    }

    /** The start of the hour a key stands for, or -1 for keys that are not hours. */
    private static long hourStartOf(String key) {
        if (!key.startsWith(HOUR_KEY_PREFIX)) {
            return -1;
        }
        try {
            return Long.parseLong(key.substring(HOUR_KEY_PREFIX.length())) * HOUR_MILLIS;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
