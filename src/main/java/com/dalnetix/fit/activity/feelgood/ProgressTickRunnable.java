/*
 * Advances the task's shared one-element progress counter by one per run, stopping at the task's
 * target, and shows it as a percent sign followed by the number, e.g. %7.
 */
package com.dalnetix.fit.activity.feelgood;

public class ProgressTickRunnable implements Runnable {

    public ProgressTickRunnable(ProgressTimerTask timerTask) {
        this.timerTask = timerTask;
    }
    public final ProgressTimerTask timerTask;

    @Override
    public void run() {

        if (timerTask.progress[0] < timerTask.target) {
            timerTask.progress[0] += 1;
            timerTask.stepTargetActivity.targetAmountView.setText(String.format("%%%s", timerTask.progress[0]));
        }

    }
}
