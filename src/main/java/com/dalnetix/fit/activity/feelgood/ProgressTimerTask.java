package com.dalnetix.fit.activity.feelgood;

import java.util.TimerTask;

/**
 * Timer task to animate progress for MedicineReminderActivity and StepTargetActivity.
 */
public class ProgressTimerTask extends TimerTask {
    public final MedicineReminderActivity activity;
    public final StepTargetActivity stepTargetActivity;
    public final int[] progress;
    public final int target;

    public ProgressTimerTask(MedicineReminderActivity activity, int[] progress, int target) {
        this.activity = activity;
        this.stepTargetActivity = null;
        this.progress = progress;
        this.target = target;
    }

    public ProgressTimerTask(StepTargetActivity activity, int[] progress, int target) {
        this.activity = null;
        this.stepTargetActivity = activity;
        this.progress = progress;
        this.target = target;
    }

    /**
     * Timer callbacks run on a background thread, so the view update is posted to the UI thread.
     * Once the target is reached the task cancels itself, so the timer lets go of the activity.
     */
    @Override
    public void run() {
        if (progress[0] >= target) {
            cancel();
            return;
        }
        if (stepTargetActivity != null) {
            stepTargetActivity.runOnUiThread(new ProgressTickRunnable(this));
            return;
        }
        activity.runOnUiThread(new ProgressUpdateTask(this));
    }
}
