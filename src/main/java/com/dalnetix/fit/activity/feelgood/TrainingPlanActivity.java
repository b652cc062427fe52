/*
 * Shows the training part of the day planner and lets the user create, review, edit or save it. On
 * create it either fills the labels from the plan already held in AppState's PlanYourDayModel
 * (when the "isCreatedPlan" extra is true) or asks the service for the stored training and fills
 * them from the reply in onServiceCompleteSuccessfully. Both paths leave the level, target, type
 * id, start date and reminder list in fields, which the continue button turns into a
 * SaveTrainingRequest. In edit mode that request is sent to the service; otherwise it is stored in
 * AppState and the flow moves on to the summary. AppState's planning-active and planning-done
 * flags decide the button texts and whether the step progress animation runs. A Timer task counts
 * a percent label up on the UI thread until onDestroy cancels it.
 */
package com.dalnetix.fit.activity.feelgood;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingLevelListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingTargetListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.SaveTrainingRequest;
import com.dalnetix.fit.Model.DataTransferObject.Training.TrainingDetailItem;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.custom.PlanYourDayModel;
import com.dalnetix.fit.Model.custom.UserDataModel;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.DeviceUtils;
import com.dalnetix.fit.Utility.Helper;

import net.rentarex.state.ClickTracker;
import app.navigation.AppState;
import app.navigation.NavigationHelper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TrainingPlanActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    private TextView targetAmountText;
    private TextView levelText;
    private TextView targetText;
    private TextView typeText;
    private TextView freqText;
    private TextView startDateText;
    private TextView durationText;
    private LinearLayout planView;
    private LinearLayout topView;
    private Button planButton;
    public Button continueButton;
    public Button skipButton;
    private TextView headerTitle;
    private RelativeLayout rootView;
    private ProgressBar progressBar;
    /**
     * Read from AppState.isPlanningDone() in onCreate. When true, continue saves through the
     * service instead of going to the summary, and cancel opens the profile tab instead of
     * restarting planning.
     */
    private boolean isEditMode;
    private GetTrainingLevelListResponse.TrainingLevelItem levelItem;
    private GetTrainingTargetListResponse.TrainingTargetItem targetItem;
    private int trainingTypeId;
    private String startDate;
    /**
     * Passed unchanged into SaveTrainingRequest. It comes either from the model's reminder list or
     * from the GetTraining reply's detail list.
     */
    private List<TrainingDetailItem> reminderList;
    /**
     * Held so onDestroy can cancel the timer, which would otherwise keep posting ticks to a
     * destroyed screen.
     */
    private Timer progressTimer;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_training_plan);
        initViews();

        Bundle extras = getIntent().getExtras();
        // The intent must carry extras, because getExtras() returns null when none were put and
        // this call would then throw.
        boolean isCreatedPlan = extras.getBoolean("isCreatedPlan", false);
        // True means the plan was just built in the earlier steps. The fields are then read from
        // AppState with no network call, and continue is enabled at once.
        if (isCreatedPlan) {
            progressBar.setVisibility(View.GONE);
            continueButton.setEnabled(true);
            continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.drawable.selector_frame_purple));
            // Passing false shows the plan view and hides the button that starts a new plan.
            setPlanVisible(false);

            populateFromModel();
        }
        else{
            // Continue stays disabled until a GetTraining reply carrying a detail list fills the
            // fields.
            continueButton.setEnabled(false);
            // The answer arrives in onServiceCompleteSuccessfully or onServiceCompleteFailure, and
            // both hide the pb_loading bar.
            new ServiceFactory(this).getTraining(new GetTrainingListRequest(true));
        }


        boolean isPlanningActive = app.navigation.AppState.getInstance().isPlanningActive();
        isEditMode = app.navigation.AppState.getInstance().isPlanningDone();
        // Read after the branch above has run. A later GetTraining reply overwrites this with the
        // stored type id.
        trainingTypeId = app.navigation.AppState.getInstance().getPlanYourDay().getTrainingTypeId();

        // During an ongoing or finished planning the screen acts as an editor: the skip button and
        // step header are hidden, and continue reads as save.
        if (isPlanningActive || isEditMode) {
            skipButton.setVisibility(View.GONE);
            continueButton.setText(getString(R.string.action_save_changes));
            topView.setVisibility(View.GONE);
            headerTitle.setText(getString(R.string.title_exercise_plan));
        }
        // Outside an active planning the step bar animates from 75 to 100 over 1700 ms, the amount
        // label slides 196 dp to the right, and the percent text counts up alongside.
        if (!isPlanningActive) {
            // This is the step bar, not the pb_loading bar held in the progressBar field.
            ProgressBar bar = (ProgressBar) findViewById(R.id.progressBar);

            ObjectAnimator anim = ObjectAnimator.ofInt(bar, "progress", 75, 100);

            anim.setDuration(1700);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.start();

            LinearLayout progressAmountLayout = (LinearLayout) findViewById(R.id.ll_progress_amount);
            ObjectAnimator moveAnimation = ObjectAnimator.ofFloat(progressAmountLayout, "translationX", DeviceUtils.dpToPx(196));

            moveAnimation.setDuration(1700);
            moveAnimation.setInterpolator(new DecelerateInterpolator());

            moveAnimation.start();

            // The first argument is the maximum and the second the start value, so the label
            // counts from 75 to 100.
            animateProgress(100, 75);

        }
    }


    @Override
    protected void onDestroy() {
        // Stops the tick task; a Timer thread keeps running until it is cancelled.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        super.onDestroy();
    }

    //region View Helper

    private void initViews() {

        headerTitle = (TextView) findViewById(R.id.tv_header_title);
        // onCreate replaces this title with the exercise plan title in edit or active-planning
        // mode.
        headerTitle.setText(getString(R.string.title_health_plan));

        rootView = (RelativeLayout) findViewById(R.id.rl_root_view_water_target);

        TextView cancelText = (TextView) findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        cancelText.setVisibility(View.VISIBLE);

        targetAmountText = (TextView) findViewById(R.id.tv_target_amount);

        progressBar = (ProgressBar) findViewById(R.id.pb_loading);

        Switch allowNotificationSwitch = (Switch) findViewById(R.id.switch_allow_notification);


        levelText = (TextView) findViewById(R.id.txt_training_level);
        targetText = (TextView) findViewById(R.id.txt_training_target);
        typeText = (TextView) findViewById(R.id.txt_training_type);
        freqText = (TextView) findViewById(R.id.txt_training_freq);
        startDateText = (TextView) findViewById(R.id.txt_training_start_date);
        durationText = (TextView) findViewById(R.id.txt_training_program_duration);
        planView = (LinearLayout) findViewById(R.id.view_training_plan);
        topView = (LinearLayout) findViewById(R.id.ll_plan_view_top);
        planButton = (Button) findViewById(R.id.btn_training_plan);
        planButton.setOnClickListener(this);

        continueButton = (Button) findViewById(R.id.btn_continue);
        continueButton.setOnClickListener(this);

        skipButton = (Button) findViewById(R.id.btn_skip);
        skipButton.setOnClickListener(this);

        // The edit icon and the back icon share this activity's onClick, which tells them apart by
        // view id.
        findViewById(R.id.iv_edit_training).setOnClickListener(this);

        findViewById(R.id.iv_btn_back).setOnClickListener(this);
    }


    /**
     * Needs levelItem and targetItem to be set, either by populateFromModel or by the GetTraining
     * reply; continue is enabled only after one of those has run. The reminder flag is always sent
     * as true.
     */
    private void saveTrainingPlan() {

        Boolean reminderActive = true;

        SaveTrainingRequest saveTrainingRequest = new SaveTrainingRequest(
                0, levelItem.code, targetItem.id,
                trainingTypeId, startDate, reminderActive,reminderList);

        // In edit mode the request goes to the service and its reply is handled under
        // SaveTraining. Otherwise it is kept in AppState and the user moves to the summary without
        // a network call.
        if (isEditMode) {
            showProgress();
            ServiceFactory serviceFactory = new ServiceFactory(this);
            serviceFactory.saveTraining(saveTrainingRequest);
        } else {
            AppState.getInstance().setTraining(saveTrainingRequest);
            proceed();
        }
    }

    /**
     * Copies the plan held in AppState into the fields and labels. It runs from onCreate and again
     * when TrainingSaveActivity returns, so edits made there show up. It leaves trainingTypeId
     * unchanged.
     */
    private void populateFromModel() {
        PlanYourDayModel planYourDay = AppState.getInstance().getPlanYourDay();

        levelItem = planYourDay.getLevelItem();
        targetItem = planYourDay.getTargetItem();
        startDate = planYourDay.getStartDate();
        reminderList = planYourDay.getReminderList();

        levelText.setText(levelItem.value);
        targetText.setText(targetItem.name);
        typeText.setText(planYourDay.getTrainingTypeName());
        // Fills the frequency string resource with the target's timeAtWeek and timeAtDay values,
        // in that order.
        String freq = getString(R.string.msg_training_freq, targetItem.timeAtWeek, targetItem.timeAtDay);

        freqText.setText(freq);
        startDateText.setText(planYourDay.getStartDateAxaFormat());
        // The duration label is fixed text on both the model path and the reply path.
        durationText.setText("1 Ay");
    }

    /**
     * The Timer keeps firing every 60 ms until the screen is destroyed. Once
     * the count reaches max, each tick does nothing. Starting at 75 with max 100, the label
     * reaches %100 after 25 ticks, about 1.5 s.
     */
    private void animateProgress(final int max, int initial) {

        // A one-element array lets the task change the counter between ticks. The tick runs on the
        // UI thread, so the counter is only touched there.
        final int[] current = {initial};
        Timer timer = new Timer();
        progressTimer = timer;

        TimerTask progresBarTimerTask = new ProgressTimerTask(this, current,  max);
        // No initial delay and a 60 ms period, so the first step from 75 to 76 happens right away.
        timer.schedule(progresBarTimerTask, 0, 60);

    }

    /**
     * The start date is shown as the reply's raw string, whereas the model path uses
     * getStartDateAxaFormat.
     */
    private void populateFromResponse(GetTrainingResponse response) {

        levelText.setText(response.levelName);
        targetText.setText(response.trainingTargetName);
        typeText.setText(response.trainingTypeName);
        String freq = getString(R.string.msg_training_freq, response.trainingTargetTimeAtWeek, response.trainingTargetTimeAtDay);
        freqText.setText(freq);
        startDateText.setText(response.startDate);

        durationText.setText("1 Ay");
    }

    /**
     * The flag means "no plan": true hides the plan view and shows the start button, for example
     * after an empty reply or any failure; false does the reverse.
     */
    private void setPlanVisible(boolean planNotVisible) {


        planView.setVisibility(planNotVisible ? View.GONE : View.VISIBLE);
        planButton.setVisibility(planNotVisible ? View.VISIBLE : View.GONE);
    }

    //endregion

    //region Navigation

    private void proceed() {
        // Reached both from continue outside edit mode and from the cancel dialog's continue
        // button.
        navigateToSummary();
    }


    private void navigateToSummary() {
        app.navigation.AppState appState = app.navigation.AppState.getInstance();
        // Clears the regular measurement before deciding where to go.
        appState.setRegularMeasurement(null);

        // With no step, water or medicine reminder and no training in AppState, planning starts
        // over. Otherwise the journey event is sent and the summary opens.
        if (appState.getStepReminder() == null
                && appState.getWaterReminder() == null
                && appState.getMedicineReminders().isEmpty()
                && appState.getTraining() == null) {
            NavigationHelper.startPlanning(this);
        } else {
            Helper.callJourneyService(JourneyType.FeelGoodTrainingPlanAdded, JourneyType.FeelGoodTrainingPlanSummary);
            Intent intent = new Intent(getApplicationContext(), PlanYourDaySummaryActivity.class);
            // The summary is told this is not an already existing plan.
            intent.putExtra("existPlan", false);
            startActivity(intent);
        }


    }

    private void showCancelDialog() {

        // The blur is removed by each dialog button, because the dialog cannot be cancelled by
        // back or by tapping outside it.
        Helper.blurBackground(getApplicationContext(), rootView);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_cancel_accept, null);
        builder.setView(dialogView);

        ImageView closeButton = (ImageView) dialogView.findViewById(R.id.iv_close);

        Button skipDialogButton = (Button) dialogView.findViewById(R.id.btn_skip);

        Button continueDialogButton = (Button) dialogView.findViewById(R.id.btn_continue);

        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        dialog.setCancelable(false);
        // Listeners are attached once the dialog is shown. Close and skip only dismiss it;
        // continue also calls proceed.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface arg0) {
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.onClickEnter(view);
                        try {
                            dialog.dismiss();
                            Helper.deleteBlurBackground(rootView);
                        } finally {
                            ClickTracker.onClickExit();
                        }
                    }
                });

                skipDialogButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ClickTracker.onClickEnter(view);
                        try {
                            dialog.dismiss();
                            Helper.deleteBlurBackground(rootView);
                        } finally {
                            ClickTracker.onClickExit();
                        }
                    }
                });

                continueDialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.onClickEnter(view);
                        try {
                            dialog.dismiss();
                            Helper.deleteBlurBackground(rootView);
                            // Runs after the dismiss and blur removal, so the next screen opens
                            // over an unblurred root.
                            proceed();
                        } finally {
                            ClickTracker.onClickExit();
                        }
                    }
                });
            }
        });
        dialog.show();
    }
    //endregion

    //region User Interaction

    private void openLevelSelection() {

        // Starts a fresh plan. A new PlanYourDayModel replaces any held one and all four flags are
        // reset, so the level, target and type steps fill a clean model.
        Helper.callJourneyService(JourneyType.FeelGoodHealthPlanTrainingPlan, JourneyType.FeelGoodTrainingPlanLevel);

        PlanYourDayModel plan = new PlanYourDayModel();

        AppState state = app.navigation.AppState.getInstance();
        state.setPlanYourDay(plan);
        state.setPlanningActive(false);
        state.setPlanningDone(false);
        state.setPendingSync(false);
        state.setOfferVisible(false);

        Intent intent = new Intent(this, TrainingLevelActivity.class);
        startActivity(intent);
    }

    private void openEditTraining() {
        Helper.callJourneyService(JourneyType.FeelGoodTrainingPlanAdded, JourneyType.FeelGoodTrainingPlanEdit);

        Intent intent = new Intent(getApplicationContext(), TrainingSaveActivity.class);

        intent.putExtra("editTraining", true);
        intent.putExtra("isSaveTraining", false);

        // Request code 1 is matched in onActivityResult. The result code is not checked there, so
        // the model is re-read even when the edit is cancelled.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Re-reads AppState's plan, which TrainingSaveActivity may have changed.
        if (requestCode == 1) {
            populateFromModel();
        }
    }

    //endregion

    //region User Interaction Event's

    @Override
    public void onClick(View view) {
        // Enter and exit wrap the handler in try/finally, so exit runs even if a handler throws.
        ClickTracker.onClickEnter(view);
        try {
            switch (view.getId()) {
                case R.id.btn_skip:
                    showCancelDialog();
                    break;
                case R.id.btn_training_plan:
                    openLevelSelection();
                    break;
                case R.id.btn_continue:
                    saveTrainingPlan();
                    break;
                case R.id.tv_cancel:

                    // The editor's cancel returns to the profile tab, while a planning in progress
                    // starts over.
                    if (isEditMode)
                        NavigationHelper.openProfileTab(this);
                    else
                        NavigationHelper.startPlanning(this);
                    break;
                case R.id.iv_btn_back:
                    finish();
                    break;
                case R.id.iv_edit_training:
                    openEditTraining();
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    //endregion

    //region Service Handling

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType type) {

        // Hides both the inline loading bar and the base controller's progress, whichever of the
        // two is showing.
        progressBar.setVisibility(View.GONE);
        hideProgress();

        if (response == null) {
            showCrashAlert();
        } else if (type == ServiceType.GetTraining) {
            GetTrainingResponse getTrainingResponse = (GetTrainingResponse) response;

            if (getTrainingResponse.isSuccessful) {

                // A successful reply with no detail list means no stored plan exists. Only the
                // start button is shown, and continue stays disabled.
                if(getTrainingResponse.trainingDetailItemList == null){
                    setPlanVisible(true);
                }
                else {
                    // These empty outer responses exist only to build the inner item classes
                    // below, which need an enclosing instance.
                    GetTrainingTargetListResponse targetModel = new GetTrainingTargetListResponse(null, false, null);
                    GetTrainingLevelListResponse levelModel = new GetTrainingLevelListResponse(null, false, null);

                    PlanYourDayModel planModel = AppState.getInstance().getPlanYourDay();

                    // Only the fields the reply carries are filled; the last value is empty text.
                    targetItem = targetModel.new TrainingTargetItem(getTrainingResponse.trainingTargetId, getTrainingResponse.trainingTargetName, getTrainingResponse.trainingTargetTimeAtWeek, getTrainingResponse.trainingTargetTimeAtDay,
                            getTrainingResponse.trainingTargetDayRange, "");
                    planModel.setTargetItem(targetItem);

                    // Only the level code and name come from the reply; the other values are zero,
                    // empty or false. saveTrainingPlan uses the code.
                    levelItem = levelModel.new TrainingLevelItem(0, "", getTrainingResponse.levelCode, getTrainingResponse.levelName, "", 0, false, 0f);
                    planModel.setLevelItem(levelItem);

                    trainingTypeId = getTrainingResponse.trainingTypeId;
                    planModel.setTrainingTypeId(trainingTypeId);

                    // The reply's date string is parsed and written back in JSON date form before
                    // it goes into the field and the model, and later into SaveTrainingRequest.
                    startDate = DateHelper.getDateAsJson(DateHelper.getDate(getTrainingResponse.startDate));
                    planModel.setStartDate(startDate);

                    // Kept only in the field; the model's reminder list is left as it was.
                    reminderList = getTrainingResponse.trainingDetailItemList;

                    continueButton.setEnabled(true);
                    continueButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
                    setPlanVisible(false);

                    populateFromResponse(getTrainingResponse);
                }
            }

        } else if (type == ServiceType.SaveTraining) {
            BaseResponse baseResponse = (BaseResponse) response;
            // On success the training-plan flag is persisted in the stored user data, and the
            // profile tab opens.
            if (baseResponse.isSuccessful) {
                UserDataModel userData = AppState.loadUserData();
                userData.setExistTrainingPlan(true);
                AppState.saveUserData(userData);
                NavigationHelper.openProfileTab(this);
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse errorResponse, ServiceType type) {

        progressBar.setVisibility(View.GONE);
        hideProgress();

        // Any failed call, whether loading or saving, shows the start button and hides the plan
        // view.
        setPlanVisible(true);

        if (errorResponse != null) {
            showExceptionAlert(errorResponse);
        } else {
            showCrashAlert();
        }
    }

    //endregion

    //region Helper Classes

    private static class ProgressTimerTask extends TimerTask {

        /**
         * This is the same array animateProgress created, so the count survives across ticks. The
         * task holds the activity until the timer is cancelled in onDestroy.
         */
        final int[] current;
        final TrainingPlanActivity activity;
        final int max;

        ProgressTimerTask(TrainingPlanActivity activity, int[] current, int max) {
            super();
            this.current = current;
            this.activity = activity;
            this.max = max;
        }

        @Override
        public void run() {

            // Timer ticks run on a background thread, so each 60 ms tick posts the view change to
            // the UI thread.
            activity.runOnUiThread(new ProgressTickRunnable(this));

        }


        private static class ProgressTickRunnable implements Runnable {
            private final ProgressTimerTask t;

            ProgressTickRunnable(ProgressTimerTask t) {
                this.t = t;
            }

            @Override
            public void run() {
                // Stops at max. Later ticks still post but change nothing; with 75 and 100 the
                // last change comes on the 25th tick.
                if (t.current[0] < t.max) {
                    t.current[0]++;
                    // The "%%" yields a leading percent sign, so a count of 76 shows as "%76".
                    t.activity.targetAmountText.setText(String.format("%%%s", t.current[0]));
                }
            }
        }
    }
    //endregion


}
