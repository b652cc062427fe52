package com.dalnetix.fit.activity.feelgood;

import java.util.TimerTask;

/**
 * Timer task that forwards each tick to the UI thread, because views may only be changed there.
 */
public class ProgressTimerTask extends TimerTask {
    public final int[] progress;
    public final int target;
    public final StepTargetActivity activity;

    public ProgressTimerTask(StepTargetActivity activity, int[] progress, int target) {
        this.activity = activity;
        this.progress = progress;
        this.target = target;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ProgressTickRunnable(this));
    }
}
