/*
 * Carries out each timed step of the plan-creation sequence, reaching TrainingSaveActivity only
 * through its static helpers. The task's openPlan flag picks which step runs.
 */
package com.dalnetix.fit.activity.feelgood;

import android.view.View;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Utility.Helper;

// Runs one step of the plan-creation animation on the UI thread.
public class DelayedResultRunnable implements Runnable {
    public final DelayedResultTask task;

    public DelayedResultRunnable(DelayedResultTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // This is the second step. It stores the chosen days and times in the plan model, opens
        // the plan screen as newly created and restores the screen.
        if(task.openPlan){
            TrainingSaveActivity.callCollectReminderDetails(task.activity);
            TrainingSaveActivity.callOpenTrainingPlanScreen(task.activity, true);
            Helper.deleteBlurBackground(TrainingSaveActivity.getBlurRootView(task.activity));
            TrainingSaveActivity.getContinueButton(task.activity).setVisibility(View.VISIBLE);
        }
        else{
            TrainingSaveActivity.getLoadingImage(task.activity).setImageResource(R.drawable.ic_tick_gr);
            TrainingSaveActivity.getLoadingText(task.activity).setText(task.activity.getString(R.string.msg_created_training_plan));
            // This is the first step. It shows the done icon and message, then queues the second
            // step 1300 ms later.
            TrainingSaveActivity.callScheduleDelayedResult(task.activity, 1300, true);
        }
    }
}
