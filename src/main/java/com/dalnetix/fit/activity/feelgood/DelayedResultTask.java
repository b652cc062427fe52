/*
 * Timer task that posts a DelayedResultRunnable to the activity's UI thread, because Timer runs
 * its tasks on its own background thread.
 */
package com.dalnetix.fit.activity.feelgood;

import java.util.TimerTask;

public class DelayedResultTask extends TimerTask {
    public final TrainingSaveActivity activity;
    public final boolean openPlan;

    public DelayedResultTask(TrainingSaveActivity activity, boolean openPlan) {
        this.activity = activity;
        this.openPlan = openPlan;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new DelayedResultRunnable(this));
    }
}
