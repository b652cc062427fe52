/*
 * Shows the user's medicine reminders as one step of the health-plan flow, with a notification
 * switch, and then either moves on to TrainingPlanActivity or returns RESULT_OK to the caller.
 * Intent extras choose the mode. From the summary with an existing plan, reminders are fetched
 * from the server and arrive in onServiceCompleteSuccessfully. In every other case they are read
 * from AppState while a progress bar animates from 50 to 75. Adding or editing opens
 * AddNewMedicineActivity with request code 2, onActivityResult reloads the list, and
 * refreshMedicineList attaches a ReminderAdapter that reads the shared medicineReminderItems field
 * directly.
 */
package com.dalnetix.fit.activity.feelgood;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request.GetMedicineReminderRequest;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request.MedicineReminderDetailItem;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request.SaveMedicineReminderItem;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Response.GetMedicineReminderResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.custom.UserDataModel;
import com.dalnetix.fit.Utility.DeviceUtils;
import com.dalnetix.fit.Utility.Helper;

import app.navigation.AppState;
import app.navigation.NavigationHelper;
import net.rentarex.state.ClickTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class MedicineReminderActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    public RecyclerView medicineList;
    /**
     * Backing list for ReminderAdapter. It is only ever replaced as a whole, from AppState or a
     * server response, and may be null; refreshMedicineList treats null like empty and attaches
     * the adapter only when the list has items.
     */
    public List<SaveMedicineReminderItem> medicineReminderItems;

    public Button skipButton, continueButton;
    public TextView cancelText, targetAmountText;
    /**
     * Both flags come from the launching intent and default to false when the extras are missing;
     * together they pick the layout and data source in onCreate.
     */
    public boolean isCalledFromSummary;
    public boolean isExistPlan;

    public RelativeLayout rootLayout;
    public LinearLayout addedMedicineLayout,medicineTopLayout;
    public Switch notificationSwitch;
    public ProgressBar loadingBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_reminder);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isCalledFromSummary = extras.getBoolean("isCalledFromSummary", false);
            isExistPlan = extras.getBoolean("isExistPlan", false);

        }
        initViews();
        // From the summary with a plan, only Continue shows, with its default text. From the
        // summary without a plan, Continue is relabelled to save changes. Otherwise Skip and
        // Continue both stay visible.
        if (isCalledFromSummary && isExistPlan) {
            skipButton.setVisibility(View.GONE);
        } else if (isCalledFromSummary) {
            continueButton.setText(getString(R.string.action_save_changes));
            skipButton.setVisibility(View.GONE);
        }
        // Only an existing plan opened from the summary loads from the server and hides the top
        // section; every other case, including an existing plan outside the summary, animates
        // progress and uses the list kept in AppState.
        if (isCalledFromSummary && isExistPlan) {
            loadMedicineReminders();
            medicineTopLayout.setVisibility(View.GONE);
        }else {
            ProgressBar progressBar = findViewById(R.id.horizontal_progressBar);
            // The bar animates from 50 to 75 over 1700 ms while the amount label slides 188 dp to
            // the right, and the label text counts up alongside.
            ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 50, 75);
            progressAnimator.setDuration(1700);
            progressAnimator.setInterpolator(new DecelerateInterpolator());
            progressAnimator.start();

            LinearLayout linearLayout = findViewById(R.id.ll_progress_amount_medicine);
            ObjectAnimator animator = ObjectAnimator.ofFloat(linearLayout, "translationX", DeviceUtils.dpToPx(188));
            animator.setDuration(1700);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
            // The arguments are target then start, so the label counts from 50 to 75: 25 steps at
            // one per 60 ms tick, about 1.5 s.
            startProgressAnimation(75, 50);
            medicineReminderItems = AppState.getInstance().getMedicineReminders();
            refreshMedicineList();
            // Notifications are enabled in AppState before the switch mirrors them, so this flow
            // always starts with the switch checked.
            AppState.getInstance().setInsiderEnabled(true);
            notificationSwitch.setChecked(AppState.getInstance().isInsiderEnabled());
        }
    }

    /**
     * The result arrives later in onServiceCompleteSuccessfully or onServiceCompleteFailure, and
     * both of those hide the progress shown here.
     */
    public final void loadMedicineReminders() {
        showProgress();
        GetMedicineReminderRequest request = new GetMedicineReminderRequest(0);
        new ServiceFactory(this).getMedicineReminder(request);
    }

    /**
     * Must run before the mode branches in onCreate and before refreshMedicineList, which use the
     * views bound here. isCalledFromSummary must already be read, because it decides whether the
     * cancel link is shown.
     */
    public final void initViews() {
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        cancelText.setVisibility(isCalledFromSummary ? View.GONE : View.VISIBLE);
        TextView headerTitle = (TextView) findViewById(R.id.tv_header_title);
        headerTitle.setText(getString(R.string.title_health_plan));
        loadingBar = findViewById(R.id.pb_loading);

        notificationSwitch = findViewById(R.id.switch_allow_notification);
        // Each toggle is written straight to AppState rather than kept only in the view.
        notificationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppState.getInstance().setInsiderEnabled(isChecked);
        });

        rootLayout = findViewById(R.id.rl_root_view_medicine);
        addedMedicineLayout = findViewById(R.id.ll_view_added_medicine);
        // Stays hidden until refreshMedicineList finds at least one reminder.
        addedMedicineLayout.setVisibility(View.GONE);
        targetAmountText = (TextView) findViewById(R.id.tv_target_amount);
        medicineTopLayout = findViewById(R.id.ll_medicine_view_top);
        LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom_view);

        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.btn_add_new_medicine).setOnClickListener(this);

        medicineList = (RecyclerView) findViewById(R.id.recyclerview_medicine_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        medicineList.setLayoutManager(mLayoutManager);

        skipButton = (Button) findViewById(R.id.btn_skip);
        continueButton = findViewById(R.id.btn_continue);
        skipButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The finally block makes sure ClickTracker's exit call runs even if a handler throws.
        ClickTracker.onClickEnter(v);
        try {
            int id = v.getId();
            if (id == R.id.iv_btn_back) {
                finish();
            } else if (id == R.id.tv_cancel) {
                NavigationHelper.startPlanning(this);
            } else if (id == R.id.btn_add_new_medicine) {
                // Index -1 goes with isAddNew true, since no existing row is being edited.
                openAddMedicine(true, -1);
            } else if (id == R.id.btn_continue) {
                // From the summary, Continue only reports RESULT_OK back; in the first-time flow
                // it goes on to the training plan.
                if (isCalledFromSummary) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else {
                    goToTrainingPlan();
                }
            } else if (id == R.id.btn_skip) {
                // Skip does not leave at once; it asks for confirmation first.
                showCancelDialog();
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    /**
     * Starts the add/edit screen for a result with request code 2, which onActivityResult matches.
     * index is the list position being edited. The journey event differs for adding and editing,
     * and the current switch state and plan flag are passed as extras.
     */
    public final void openAddMedicine(boolean isAddNew, int index) {
        Helper.callJourneyService(JourneyType.FeelGoodHealthPlanMedicationReminder, isAddNew ? JourneyType.FeelGoodEnterMedication : JourneyType.FeelGoodMedicationEditing);

        Intent intent = new Intent(getApplicationContext(), AddNewMedicineActivity.class);
        intent.putExtra("isAddNew", isAddNew);
        intent.putExtra("medicineIndex", index);
        intent.putExtra("isExistPlan", isExistPlan);
        intent.putExtra("isAllowNotification", notificationSwitch.isChecked());
        startActivityForResult(intent, 2);
    }

    /**
     * Stores in the saved user data that there is no medicine reminder; it is called when the
     * server returns a null or empty list.
     */
    public final void markNoMedicineReminder() {
        UserDataModel userDataModel = AppState.loadUserData();
        userDataModel.setExistMedicineReminder(false);
        AppState.saveUserData(userDataModel);
    }


    /**
     * Blurs the screen behind a dialog that cannot be cancelled, so it closes only through its
     * three buttons, and each of them removes the blur. Their listeners are attached when the
     * dialog is shown.
     */
    public final void showCancelDialog() {
        Helper.blurBackground(getApplicationContext(), rootLayout);
        AlertDialog.Builder builder = new AlertDialog.Builder(MedicineReminderActivity.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_cancel_accept, null);
        builder.setView(view);
        ImageView closeButton = view.findViewById(R.id.iv_close);
        // These locals shadow the activity's skipButton and continueButton fields and refer to the
        // dialog's own buttons.
        Button skipButton = view.findViewById(R.id.btn_skip);
        Button continueButton = view.findViewById(R.id.btn_continue);
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        alertDialog.setCancelable(false);
        alertDialog.setOnShowListener(dialogInterface -> {
            closeButton.setOnClickListener(v -> onCloseDialogClick(this, alertDialog, v));
            skipButton.setOnClickListener(v -> onSkipDialogClick(this, alertDialog, v));
            continueButton.setOnClickListener(v -> onContinueDialogClick(this, alertDialog, v));
        });
        alertDialog.show();
    }

    private void closeDialogOnCancel(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
        Helper.deleteBlurBackground(rootLayout);
    }

    private void closeDialogOnSkip(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
        Helper.deleteBlurBackground(rootLayout);
    }

    /**
     * Confirms the skip: the reminders kept in AppState are replaced with an empty list before
     * moving on, so later screens see none.
     */
    private void confirmSkipAndContinue(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
        Helper.deleteBlurBackground(rootLayout);
        ArrayList<SaveMedicineReminderItem> empties = new ArrayList<>();
        AppState.getInstance().setMedicineReminders(empties);
        goToTrainingPlan();
    }

    /**
     * Picks one of four journey events. The source is EnterMedication in the first-time flow and
     * EnterWater from the summary. The target is the training calendar when planning is active and
     * the training plan otherwise.
     */
    public final void goToTrainingPlan() {
        boolean isCreatedPlan = AppState.getInstance().isPlanningActive();
        if (!isCalledFromSummary) {
            if (isCreatedPlan) {
                Helper.callJourneyService(JourneyType.FeelGoodEnterMedication, JourneyType.FeelGoodViewTrainingCalendar);
            } else Helper.callJourneyService(JourneyType.FeelGoodEnterMedication, JourneyType.FeelGoodHealthPlanTrainingPlan);
        } else {
            if (isCreatedPlan) {
                Helper.callJourneyService(JourneyType.FeelGoodEnterWater, JourneyType.FeelGoodViewTrainingCalendar);
            } else Helper.callJourneyService(JourneyType.FeelGoodEnterWater, JourneyType.FeelGoodHealthPlanTrainingPlan);
        }

        // Stores the switch state in AppState before leaving, so a change made on this screen is
        // kept.
        AppState.getInstance().setInsiderEnabled(notificationSwitch.isChecked());

        Intent intent = new Intent(getApplicationContext(), TrainingPlanActivity.class);
        intent.putExtra("isCreatedPlan", false);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2: {
                if (resultCode == RESULT_OK) {
                    if (this.isExistPlan) {
                        loadMedicineReminders();
                    } else {
                        medicineReminderItems = AppState.getInstance().getMedicineReminders();
                        refreshMedicineList();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfoResponse, ServiceType serviceType) {
        loadingBar.setVisibility(View.GONE);
        hideProgress();
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        loadingBar.setVisibility(View.GONE);
        hideProgress();
        if (serviceType == ServiceType.GetMedicineReminder) {
            GetMedicineReminderResponse getMedicineReminderResponse = (GetMedicineReminderResponse) response;
            if (getMedicineReminderResponse != null) {
                medicineReminderItems = getMedicineReminderResponse.medicineReminderList;
                AppState.getInstance().setInsiderEnabled(getMedicineReminderResponse.isAllowNotification);
                notificationSwitch.setChecked(getMedicineReminderResponse.isAllowNotification);
                AppState.getInstance().setMedicineReminders(medicineReminderItems);
                AppState.getInstance().setInsiderEnabled(getMedicineReminderResponse.isAllowNotification);
                refreshMedicineList();
                // A null or empty list also clears the stored has-reminder flag.
                if (medicineReminderItems == null || medicineReminderItems.isEmpty()) {
                    markNoMedicineReminder();
                }
            }
        }
    }

    public final void startProgressAnimation(int targetProgress, int initialProgress) {
        // A one-element array lets the timer task and the UI runnable it posts share one counter
        // that both can change.
        int[] progress = {initialProgress};
        Timer timer = new Timer();
        ProgressTimerTask progressTimerTask = new ProgressTimerTask(this, progress, targetProgress);
        // Ticks every 60 ms until the target is reached.
        timer.schedule(progressTimerTask, 0L, 60);
    }

    /**
     * A new adapter is set on each refresh instead of notifying the old one. Continue stays
     * disabled until at least one reminder exists.
     */
    public final void refreshMedicineList() {
        loadingBar.setVisibility(View.GONE);
        if (medicineReminderItems == null || medicineReminderItems.isEmpty()) {
            addedMedicineLayout.setVisibility(View.GONE);
            setContinueEnabled(false);
        } else {
            ReminderAdapter medicineAdapter = new ReminderAdapter();
            medicineList.setAdapter(medicineAdapter);
            addedMedicineLayout.setVisibility(View.VISIBLE);
            setContinueEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        if (!isExistPlan) {
            super.onBackPressed();
        }
    }

    /**
     * Inner class, so it reads the activity's current medicineReminderItems at bind time rather
     * than holding a copy.
     */
    public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ReminderViewHolder> {

        public class ReminderViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public TextView detailText;
            public ImageView editButton;

            public ReminderViewHolder(View view) {
                super(view);
                nameText = view.findViewById(R.id.tv_medicine_name);
                detailText = view.findViewById(R.id.tv_medicine_detail);
                editButton = view.findViewById(R.id.iv_edit_medicine);
            }
        }

        @Override
        public ReminderAdapter.ReminderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_reminder_new_medicine, parent, false);
            ReminderAdapter.ReminderViewHolder holder = new ReminderAdapter.ReminderViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ReminderAdapter.ReminderViewHolder holder, int position) {
            SaveMedicineReminderItem saveMedicineReminderItem = medicineReminderItems.get(position);

            holder.nameText.setText(saveMedicineReminderItem.name);
            // For a reminder with two time slots the text becomes the frequency name, the
            // daily-times string, then "08:00 1 adet, 20:00 1 adet, ", followed by the meal
            // advice.
            String description = String.format("%s, %s, ", saveMedicineReminderItem.frequencyName, getString(R.string.msg_step_daily_times, saveMedicineReminderItem.pieceOfTakenAtDay));
            for (MedicineReminderDetailItem detailItem : saveMedicineReminderItem.medicineReminderDetailItemList) {
                description += String.format("%s %s adet, ", detailItem.detailTime, detailItem.piece);
            }
            // takenAdvice 2 adds the before-dinner text and 1 adds the after-dinner text. Any
            // other value adds nothing, so the text then ends with a comma.
            if (saveMedicineReminderItem.takenAdvice == 2) {
                description += getString(R.string.title_before_dinner);
            } else if (saveMedicineReminderItem.takenAdvice == 1) {
                description += getString(R.string.title_after_dinner);
            }
            holder.detailText.setText(description);
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClickEnter(v);
                    try {
                        // The position is read at click time, so it matches the row's current
                        // place in the list rather than where it was when bound.
                        openAddMedicine(false, holder.getAdapterPosition());
                    } finally {
                        ClickTracker.onClickExit();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return medicineReminderItems.size();
        }
    }

    /**
     * Swaps the background drawable together with the enabled state, so the button looks disabled
     * whenever it is disabled.
     */
    public final void setContinueEnabled(boolean isEnabled) {
        if (isEnabled) {
            continueButton.setEnabled(true);
            continueButton.setBackground(getDrawable(R.drawable.selector_frame_purple));
        } else {
            continueButton.setEnabled(false);
            continueButton.setBackground(getDrawable(R.drawable.frame_purple_disable));
        }
    }

    /**
     * Static bridges called by the dialog lambdas; each wraps a private handler in ClickTracker
     * enter/exit, as onClick does.
     */
    public static void onCloseDialogClick(MedicineReminderActivity activity, AlertDialog alertDialog, View view) {
        ClickTracker.onClickEnter(view);
        try {
            activity.closeDialogOnCancel(alertDialog, view);
        } finally {
            ClickTracker.onClickExit();
        }
    }

    public static void onSkipDialogClick(MedicineReminderActivity activity, AlertDialog alertDialog, View view) {
        ClickTracker.onClickEnter(view);
        try {
            activity.closeDialogOnSkip(alertDialog, view);
        } finally {
            ClickTracker.onClickExit();
        }
    }

    public static void onContinueDialogClick(MedicineReminderActivity activity, AlertDialog alertDialog, View view) {
        ClickTracker.onClickEnter(view);
        try {
            activity.confirmSkipAndContinue(alertDialog, view);
        } finally {
            ClickTracker.onClickExit();
        }
    }

    public static List getMedicineReminderItems(MedicineReminderActivity activity) {
        return activity.medicineReminderItems;
    }

    /**
     * Used by ProgressUpdateTask to reach the percent label from the UI runnable.
     */
    public static TextView getTargetAmountText(MedicineReminderActivity activity) {
        return activity.targetAmountText;
    }

    public static void launchMedicineEditor(MedicineReminderActivity activity, boolean isAddNew, int index) {
        activity.openAddMedicine(isAddNew, index);
    }
}
