/*
 * Posted to the UI thread once per timer tick for MedicineReminderActivity.
 */
package com.dalnetix.fit.activity.feelgood;

import android.widget.TextView;

/**
 * Runnable task that increments progress and updates target text.
 */
public class ProgressUpdateTask implements Runnable {

    public final ProgressTimerTask timerTask;

    public ProgressUpdateTask(ProgressTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        // Checked again here, so an increment posted just before the target was reached never goes
        // past it.
        if (timerTask.progress[0] < timerTask.target) {
            timerTask.progress[0]++;
            TextView targetAmountTextView =
                    MedicineReminderActivity.getTargetAmountText(timerTask.activity);
            // "%%" is a literal percent sign, so a counter of 60 shows as "%60".
            targetAmountTextView.setText(String.format("%%%s", timerTask.progress[0]));
        }
    }
}
