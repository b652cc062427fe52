/*
 * Runs a step-target screen where the user enters a daily step goal and optionally turns on
 * reminders with a chosen count and times of day. On creation it reads the saved Google Fit
 * preference: with access it builds the target form and asks the service for saved settings, whose
 * success callback fills the input, switch, count chips and times list; without access it shows a
 * Google Fit prompt whose permission flow later builds the same form. Picking a count chip resizes
 * the times list through prepareReminderTimes, and tapping a time row stores selectedIndex before
 * a time picker writes the chosen time into that row. Continue turns the screen state into a
 * SaveStepReminderRequest, which is sent to the service when opened from home or else cached in
 * AppState before the water target screen opens. A decelerating bar animation and a timer-driven
 * percent counter run alongside.
 */
package com.dalnetix.fit.activity.feelgood;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.StepReminder.GetStepReminderResponse;
import com.dalnetix.fit.Model.DataTransferObject.StepReminder.SaveStepReminderRequest;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.custom.ReminderCountModel;
import com.dalnetix.fit.Model.custom.ReminderTimesModel;
import com.dalnetix.fit.Model.custom.UserDataModel;
import com.dalnetix.fit.Utility.DeviceUtils;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.StringUtils;
import com.dalnetix.fit.Utility.Views.CustomControl.NumberTextWatcher;
import com.dalnetix.fit.Utility.Views.CustomControl.RecyclerItemClickListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.material.textfield.TextInputEditText;

import app.ui.adapter.ReminderCountAdapter;
import app.quanefen.GoogleFitDialogFragment;
import app.navigation.AppState;
import net.rentarex.state.ClickTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Serves as the click listener for its own header and footer buttons and as the delegate for both
 * the reminder fetch and the reminder save.
 */
public class StepTargetActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    /**
     * Frame behind the target input; its background switches between the focused and the grey
     * rounded drawable.
     */
    public View inputFrame;
    public RelativeLayout rootView;
    public LinearLayout reminderView, coSavingView, stepTargetView, googleFitView;
    public Switch reminderSwitch;
    public TextInputEditText targetInput;
    public RecyclerView countRecycler;
    public ReminderCountAdapter countAdapter;
    /**
     * Obtained from the count adapter's getCounts; each model's text is parsed as a reminder
     * count.
     */
    public List<ReminderCountModel> countModels;
    public TextView targetAmountView, carbonAmountView;
    public ReminderTimesAdapter timesAdapter;
    public RecyclerView timesRecycler;

    /**
     * Set from the isCalledFromHome extra; decides whether Continue saves through the service or
     * caches the request and moves on to the water screen.
     */
    public boolean calledFromHome;
    /**
     * Read once in onCreate from the allowAccessGoogleFit preference; selects the target form or
     * the Google Fit prompt and affects the header and the journey type.
     */
    public boolean hasGoogleFitAccess;
    /**
     * selectedIndex is the times row the picker edits, reminderCount is how many rows are built
     * and saved, and hour and minute hold the last picked time and seed the next picker, starting
     * at 00:00.
     */
    public int selectedIndex, reminderCount, hour, minute;
    /**
     * Rebuilt from the times list on each save.
     */
    public List<SaveStepReminderRequest.StepReminderDetailItem> stepReminderItems = new ArrayList<>();
    public List<ReminderTimesModel> reminderTimes = new ArrayList<>();
    /**
     * Last successful fetch; its id and detail item ids go into the save request, and while it is
     * null those ids are sent as 0.
     */
    public GetStepReminderResponse reminderResponse;
    /**
     * Passed to the Google Fit permission request and matched again in onActivityResult.
     */
    public static int REQUEST_CODE_GOOGLE_FIT = 1;

    /**
     * Stores the picked time in the activity fields, then writes it into the row at selectedIndex.
     */
    public TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
            StepTargetActivity.this.hour = selectedHour;
            StepTargetActivity.this.minute = selectedMinute;
            // A pick of exactly 00:00 updates hour and minute but leaves the row unchanged.
            if (hour != 0 || minute != 0)
                updateSelectedTime();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_target);

        // Extras may be absent, in which case calledFromHome stays false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            calledFromHome = bundle.getBoolean("isCalledFromHome", false);
        }

        // Colours the carbon label's laid-out text from its start through the first CO2
        // occurrence, before any update replaces it.
        highlightCo2Text();
        hasGoogleFitAccess = Helper.getBooleanPreference("allowAccessGoogleFit");
        // Must run before showStepTargetView and the fetch, since both use the views found here.
        bindViews();

        // With access, the form starts with two empty reminder rows, and the service reply later
        // arrives in onServiceCompleteSuccessfully to overwrite them.
        if (hasGoogleFitAccess) {
            showStepTargetView();
            //Send request service

            ServiceFactory service = new ServiceFactory(this);
            service.getStepReminder();
        } else {
            stepTargetView.setVisibility(View.GONE);
            googleFitView.setVisibility(View.VISIBLE);
        }
        // Opening from home skips the progress animation entirely.
        if (!calledFromHome) {
            animateProgress();
        }

    }

    //region service methods
    @Override
    public void onServiceCompleteSuccessfully(Object responseModel, ServiceType serviceType) {
        // Called for both the fetch and the save; only the save path shows progress beforehand.
        hideProgress();
        if (responseModel != null) {
            if (serviceType == ServiceType.GetStepReminder) {
                GetStepReminderResponse response = (GetStepReminderResponse) responseModel;
                if (response.isSuccessful) {
                    reminderResponse = response;
                    // An id of 0 or less means nothing is saved, so the defaults from
                    // showStepTargetView stay in place.
                    if (reminderResponse.id > 0) {
                        // loadTarget prefers a request cached in AppState over this server target,
                        // and setting the input text also runs the text watcher, which updates the
                        // carbon row.
                        loadTarget(reminderResponse.target);
                        if (reminderResponse.target > 0)
                            coSavingView.setVisibility(View.VISIBLE);
                        // Checking the switch also shows the reminder panel through its change
                        // listener.
                        reminderSwitch.setChecked(reminderResponse.isAllowNotification);
                        //if reminder allowed add adapter items
                        if (reminderResponse.isAllowNotification) {
                            for (ReminderCountModel reminderCountModel : countModels) { //clear selection
                                reminderCountModel.setSelected(false);
                            }
                            // The chip is chosen by position: n saved detail items select the chip
                            // at index n-1, e.g. three items select the third chip.
                            countModels.get(reminderResponse.stepReminderDetailItemList.size() - 1).setSelected(true); // set selection
                            countAdapter.notifyDataSetChanged();
                            // reminderCount is parsed from that chip's label, not taken from the
                            // item count directly.
                            reminderCount = Integer.parseInt(countModels.get(reminderResponse.stepReminderDetailItemList.size() - 1).getText());
                            reminderTimes.clear();
                            // Builds reminderCount rows, filling each from the saved detail time
                            // at that index when one exists and leaving the rest empty; e.g. a
                            // count of 3 with two saved items gives two times and one blank row.
                            for (int i = 0; i < reminderCount; i++) {
                                if (reminderResponse != null && reminderResponse.stepReminderDetailItemList.size() > i)
                                    reminderTimes.add(new ReminderTimesModel(reminderResponse.stepReminderDetailItemList.get(i).detailTime));
                                else
                                    reminderTimes.add(new ReminderTimesModel());
                            }
                            // The adapter copies these elements into its own list, so later edits
                            // go through getReminderTimes.
                            timesAdapter.setReminderTimes(reminderTimes);
                        }
                    }
                }
            } else if (serviceType == ServiceType.SaveStepReminder) {
                // Successful save marks the stored user data as having a step target, returns
                // RESULT_OK to the caller and closes the screen.
                BaseResponse response = (BaseResponse) responseModel;
                if (response.isSuccessful) {
                    UserDataModel userDataModel = AppState.loadUserData();
                    userDataModel.setExistStepTarget(true);
                    AppState.saveUserData(userDataModel);
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            }
        } else {
            // A null model on the success path is handled like a crash.
            showCrashAlert();
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse error, ServiceType serviceType) {
        hideProgress();
        if (error != null) {
            showExceptionAlert(error);
        } else {
            showCrashAlert();
        }
    }
    //endregion

    //region helper methods

    public final void bindViews() {
        // Cancel closes the screen through onClick without saving or setting a result.
        TextView cancelText = findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        cancelText.setVisibility(View.VISIBLE);

        inputFrame = findViewById(R.id.view_input_frame);

        rootView = findViewById(R.id.rl_root_view_water_target);

        reminderView = findViewById(R.id.ll_reminder_view);
        coSavingView = findViewById(R.id.ll_co2_saving);
        // The reminder panel starts hidden and only the switch listener shows it.
        reminderView.setVisibility(View.GONE);

        carbonAmountView = findViewById(R.id.tv_carbon_amount);
        targetAmountView = findViewById(R.id.tv_target_amount);

        stepTargetView = findViewById(R.id.ll_step_target_view);
        googleFitView = findViewById(R.id.ll_google_fit_view);

        reminderSwitch = findViewById(R.id.switch_reminder);
        reminderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Hides the keyboard on every toggle so it does not cover the panel being shown or
                // hidden.
                reminderView.setVisibility(isChecked ? View.VISIBLE : View.GONE);

                hideSoftKeyboard();
            }
        });

        targetInput = findViewById(R.id.input_step_target);
        targetInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed, greying the frame, hiding the keyboard and
                // dropping focus; other actions return false so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    inputFrame.setBackground(getDrawable(R.drawable.bg_rounded_input_field_grey));

                    hideSoftKeyboard();
                    targetInput.clearFocus();
                    return true;
                }
                return false;
            }
        });

        targetInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus shows the plain rounded background and losing focus shows the grey one,
                // matching what the Done handler sets.
                inputFrame.setBackground(getDrawable(hasFocus ?
                        R.drawable.bg_rounded_input_field :
                        R.drawable.bg_rounded_input_field_grey));
            }
        });


        targetInput.addTextChangedListener(new NumberTextWatcher(targetInput) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The parent watcher's handling runs first, before visibility and carbon are
                // updated.
                super.onTextChanged(s, start, before, count);

                int len = s.length();
                coSavingView.setVisibility(len > 0 ? View.VISIBLE : View.GONE);

                // Text goes through removeNumberFormats before parsing, so formatted input is
                // turned into a plain number; empty text counts as 0 and hides the carbon row.
                int amount = len > 0 ? Integer.parseInt(StringUtils.removeNumberFormats(s.toString())) : 0;
                updateCo2Saving(amount);
            }
        });

        Button buttonSkip = findViewById(R.id.btn_skip);
        Button buttonContinue = findViewById(R.id.btn_continue);

        LinearLayout topSkipBanner = findViewById(R.id.ll_target_view_top);
        TextView headerText = findViewById(R.id.tv_header_title);

        // Settings mode, from home or with Google Fit access, hides the skip banner and skip
        // button and uses the settings title and save-changes label; otherwise the onboarding
        // title, skip controls and continue label are shown.
        if (calledFromHome || hasGoogleFitAccess) {
            topSkipBanner.setVisibility(View.GONE);
            headerText.setText(getString(R.string.title_settings_step));
            buttonSkip.setVisibility(View.GONE);
            buttonContinue.setText(getString(R.string.action_save_changes));
        } else {
            topSkipBanner.setVisibility(View.VISIBLE);
            headerText.setText(getString(R.string.title_health_plan));
            buttonSkip.setVisibility(View.VISIBLE);
            buttonContinue.setText(getString(R.string.action_continue));
        }

        //back button
        findViewById(R.id.iv_btn_back).setOnClickListener(this);

        //google fit
        findViewById(R.id.tv_access_googlefit).setOnClickListener(this);

        //skip button
        buttonSkip.setOnClickListener(this);

        //continue button
        buttonContinue.setOnClickListener(this);
    }

    /**
     * Opens a 24-hour picker seeded with the last picked hour and minute, not with the tapped
     * row's current time.
     */
    public final void showTimePicker() {
        new TimePickerDialog(
                this, timeSetListener,
                hour, minute, true).show();
    }
    //endregion

    //region helper methods
    public final void showStepTargetView() {
        // setupTimesList must run before prepareReminderTimes because it creates timesAdapter; the
        // form then starts with two empty rows and the carbon figure for 0 steps.
        stepTargetView.setVisibility(View.VISIBLE);
        googleFitView.setVisibility(View.GONE);

        setupCountList();
        setupTimesList();

        reminderCount = 2;
        prepareReminderTimes(reminderCount);

        updateCo2Saving(0);
    }

    public final void setupCountList() {
        // Count chips are laid out in a single horizontal row.
        countRecycler = findViewById(R.id.recyclerview_how_many_times);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        countRecycler.setLayoutManager(layoutManager);

        countAdapter = new ReminderCountAdapter();
        countRecycler.setAdapter(countAdapter);

        countModels = countAdapter.getCounts();

        // Tapping a chip makes it the only selected one, parses its label into reminderCount and
        // resizes the times list, keeping existing times by position.
        countRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                for (ReminderCountModel reminderCountModel : countModels) { //clear selection
                    reminderCountModel.setSelected(false);
                }
                countModels.get(position).setSelected(true); // set selection
                countAdapter.notifyDataSetChanged();
                reminderCount = Integer.parseInt(countModels.get(position).getText());
                prepareReminderTimes(reminderCount);
            }
        }));
    }

    public final void setupTimesList() {
        timesRecycler = findViewById(R.id.recyclerview_reminder_times);
        // Reminder times are shown two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        timesRecycler.setLayoutManager(layoutManager);

        // The tapped position is kept for updateSelectedTime, which writes into that row once the
        // picker returns.
        timesRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedIndex = position;
                showTimePicker();
            }
        }));

        timesAdapter = new ReminderTimesAdapter();
        timesRecycler.setAdapter(timesAdapter);
    }
    
    /**
     * Copies the time at each existing index and adds empty rows beyond, e.g. times [08:00, 12:00]
     * with count 3 give [08:00, 12:00, empty] and with count 1 give [08:00]. A new list is built
     * because times is the adapter's own list, which setReminderTimes clears before adding the new
     * elements.
     */
    public final void prepareReminderTimes(int count) {
        List<ReminderTimesModel> times = timesAdapter.getReminderTimes();
        reminderTimes = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (times.size() == 0 || times.size() <= i) {
                reminderTimes.add(new ReminderTimesModel());
            } else {
                reminderTimes.add(new ReminderTimesModel(times.get(i).getTime()));
            }
        }
        timesAdapter.setReminderTimes(reminderTimes);
    }

    /**
     * A request cached in AppState, set when Continue is pressed off the home path, wins over the
     * passed value; the chosen target fills the input and is logged.
     */
    public final void loadTarget(int val) {
        SaveStepReminderRequest cached = AppState.getInstance().getStepReminder();
        int target = cached != null ? cached.target : val;
        targetInput.setText(String.valueOf(target));
        logTargetEvent(target);
    }

    public final void updateSelectedTime() {
        // Zero-pads both parts, e.g. 9 and 5 give 09:05, writes the text into the selected row of
        // the adapter's list and refreshes only that row.
        String timeText = String.format("%s:%s",
                formatTimePart(hour),
                formatTimePart(minute));
        timesAdapter.getReminderTimes().get(selectedIndex).setTime(timeText);
        timesAdapter.notifyItemChanged(selectedIndex);
    }

    /**
     * Values under 10 get a leading zero, e.g. 7 gives 07 while 12 stays 12.
     */
    public static String formatTimePart(int time) {
        return time < 10 ? "0" + time : String.valueOf(time);
    }

    public final void updateCo2Saving(int amount) {

        // Carbon comes from Helper.getCarbonRate for the step amount and is formatted into the
        // title string.
        double carbon = Helper.getCarbonRate(amount);
        String title = getString(R.string.title_co2_saving, decimalFormat.format(carbon));

        SpannableString spannableString = new SpannableString(title);
        // Marks the title's last character at half size; 33 is the value of
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        spannableString.setSpan(new RelativeSizeSpan((float) 0.5), title.length() - 1 , title.length() , 33);
        carbonAmountView.setText(spannableString + "  Tasarrufu", TextView.BufferType.SPANNABLE);
        // Recolouring is needed after each update because setText replaced the earlier coloured
        // text.
        highlightCo2Text();
    }

    public final void showCancelDialog() {

        // The background stays blurred while the dialog is open, and each of its three buttons
        // removes the blur.
        Helper.blurBackground(getApplicationContext(), rootView);

        int layoutResourceId = R.layout.dialog_cancel_accept;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View customView = inflater.inflate(layoutResourceId, null);
        builder.setView(customView);

        ImageView imageViewClose = customView.findViewById(R.id.iv_close);
        Button buttonSkip = customView.findViewById(R.id.btn_skip);
        Button buttonContinue = customView.findViewById(R.id.btn_continue);

        final AlertDialog dialog = builder.create();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.drawable.dialog_background);
        // Not cancelable, so back presses and outside taps do not close it; only its buttons do.
        dialog.setCancelable(false);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                //close button
                imageViewClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every click handler pairs onClickEnter with onClickExit in a finally
                        // block, so exit runs even when the handler throws.
                        ClickTracker.onClickEnter(v);
                        try {
                            Helper.deleteBlurBackground(rootView);
                            dialog.dismiss();
                        } finally {
                            ClickTracker.onClickExit();
                        }
                    }
                });

                //skip button
                buttonSkip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClickEnter(v);
                        try {
                            Helper.deleteBlurBackground(rootView);
                            dialog.dismiss();
                        } finally {
                            ClickTracker.onClickExit();
                        }
                    }
                });

                //continue button
                buttonContinue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClickEnter(v);
                        try {
                            dialog.dismiss();
                            // Moving on from this dialog drops any cached request, so a later
                            // loadTarget falls back to the server target, then opens the water
                            // screen.
                            AppState.getInstance().setStepReminder(null);
                            openWaterTarget();
                            Helper.deleteBlurBackground(rootView);
                        } finally {
                            ClickTracker.onClickExit();
                        }
                    }
                });
            }
        });

        dialog.show();
    }

    public final void saveTarget() {

        // start from a fresh list so repeated saves do not duplicate reminder items
        stepReminderItems = new ArrayList<>();

        // With reminders off, the request carries an empty item list.
        if (reminderSwitch.isChecked()) {
            List<ReminderTimesModel> reminderTimes = timesAdapter.getReminderTimes();
            for (int i = 0; i < reminderCount; i++) {
                // Row i reuses the id of the fetched detail item at i, or 0 when there is none;
                // e.g. two fetched items and three rows give the first two fetched ids followed by
                // 0.
                stepReminderItems.add(new SaveStepReminderRequest.StepReminderDetailItem(
                        reminderResponse != null && reminderResponse.stepReminderDetailItemList != null && reminderResponse.stepReminderDetailItemList.size() > i ?
                                reminderResponse.stepReminderDetailItemList.get(i).id : 0, reminderTimes.get(i).getTime()));
            }
        }

        // The request id is the fetched settings id or 0 when nothing was fetched, and the target
        // is parsed from the input after removeNumberFormats; onClick has already rejected blank
        // input and a plain 0.
        SaveStepReminderRequest stepReminderRequest = new SaveStepReminderRequest(reminderResponse != null ? reminderResponse.id.intValue() : 0,
                Integer.parseInt(StringUtils.removeNumberFormats(targetInput.getText().toString())),
                reminderSwitch.isChecked(), stepReminderItems);

        // From home the save goes to the service and the success callback closes the screen;
        // otherwise nothing is sent yet and the request waits in AppState while the water screen
        // opens.
        if (calledFromHome) {
            showProgress();
            ServiceFactory service = new ServiceFactory(this);
            service.saveStepReminder(stepReminderRequest);
        } else {
            AppState.getInstance().setStepReminder(stepReminderRequest);
            openWaterTarget();
        }
    }

    public final void openWaterTarget() {
        // Parent is FeelGoodHealthPlan only during onboarding without Google Fit access, and the
        // child is the water settings journey only when opened from home.
        JourneyType parent = !calledFromHome
                && !hasGoogleFitAccess
                ? JourneyType.FeelGoodHealthPlan : JourneyType.FeelGoodHealthPlanStepTarget;

        JourneyType child = calledFromHome ? JourneyType.FeelGoodWaterSettings : JourneyType.FeelGoodHealthPlanWater;
        Helper.callJourneyService(parent, child);
        Intent myIntent = new Intent(getApplicationContext(), WaterTargetActivity.class);
        // The water screen is always opened with isCalledFromHome false.
        myIntent.putExtra("isCalledFromHome", false);
        startActivity(myIntent);
    }

    public final void showGoogleFitDialog() {

        // Close only dismisses; allow access dismisses and then either requests permission or
        // shows GoogleFitDialogFragment, depending on whether Google Fit is installed.
        int layoutResourceId = R.layout.dialog_google_fit;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View customView = inflater.inflate(layoutResourceId, null);
        builder.setView(customView);
        ImageView imageViewClose = customView.findViewById(R.id.iv_close);
        Button btnAllowAccess = customView.findViewById(R.id.btn_allow_access);
        final AlertDialog dialog = builder.create();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.drawable.dialog_background);
        // Not cancelable, so only the close or allow button ends the dialog.
        dialog.setCancelable(false);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                //close button
                imageViewClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClickEnter(v);
                        try {
                            dialog.dismiss();
                        } finally {
                            ClickTracker.onClickExit();
                        }

                    }
                });

                //allow access button
                btnAllowAccess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClickEnter(v);
                        try {
                            dialog.dismiss();

                            if (Helper.isGoogleFitInstalled(getPackageManager())) {
                                requestGoogleFitPermission();
                            } else {
                                new GoogleFitDialogFragment().show( getSupportFragmentManager(), "GoogleFitDialogFragment" );
                            }

                        } finally {
                            ClickTracker.onClickExit();
                        }
                    }
                });
            }
        });

        dialog.show();
    }

    public final void requestGoogleFitPermission() {

        // Requests read access to step count deltas and their aggregate.
        FitnessOptions fitnessOptions = FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                .build();

        GoogleSignInAccount accountForExtension = GoogleSignIn.getAccountForExtension(getApplicationContext(), fitnessOptions);

        // If permission is already held the form is built at once; otherwise the answer comes back
        // through onActivityResult with REQUEST_CODE_GOOGLE_FIT.
        if (!GoogleSignIn.hasPermissions(accountForExtension, fitnessOptions)) {
            GoogleSignIn.requestPermissions(this, StepTargetActivity.REQUEST_CODE_GOOGLE_FIT, accountForExtension, fitnessOptions);
        } else {
            onGoogleFitAllowed();
        }
    }

    public final void onGoogleFitAllowed() {
        // Saving the preference makes the next launch go straight to the target form.
        Helper.setBooleanPreference("allowAccessGoogleFit", true);
        showStepTargetView();
        animateProgress();
    }

    public final void animateProgress() {
        // The bar animates from 0 to 25 over 1.7 s while the amount label slides right by 90 dp.
        ProgressBar pb = findViewById(R.id.horizontal_progressBar);
        ObjectAnimator a = ObjectAnimator.ofInt(pb, "progress", 0, 25);
        a.setDuration(1700);
        a.setInterpolator(new DecelerateInterpolator());
        a.start();

        LinearLayout progressAmount = findViewById(R.id.ll_progress_amount);
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(progressAmount, "translationX", DeviceUtils.dpToPx(90));
        objectAnimator.setDuration(1700);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();

        // The percent text counts to the same 25: 25 ticks at 60 ms take about 1.5 s, close to the
        // 1.7 s bar animation.
        startProgressTimer(25, 0);
    }

    public final void startProgressTimer(int target, int startValue){
        // A one-element array is handed to the task so ProgressTickRunnable can increment
        // progress[0] through it, which a plain int argument would not allow.
        int[] progress = {startValue};
        Timer timer = new Timer();
        ProgressTimerTask progressTask = new ProgressTimerTask(StepTargetActivity.this,progress, target);
        // Starts immediately and repeats every 60 ms; the runnable stops incrementing once the
        // target is reached.
        timer.schedule(progressTask,0, 60);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for the Google Fit request code grants access; a cancelled
        // request leaves the prompt in place.
        if (requestCode == StepTargetActivity.REQUEST_CODE_GOOGLE_FIT && resultCode == Activity.RESULT_OK) {
            onGoogleFitAllowed();
        }
    }
    //endregion

    //region adapter class
    public class ReminderTimesAdapter extends RecyclerView.Adapter<ReminderTimesAdapter.ReminderTimeViewHolder> {

        /**
         * Owned by the adapter: setReminderTimes replaces its contents, and getReminderTimes
         * returns this same list, which updateSelectedTime and saveTarget read and edit directly.
         */
        public List<ReminderTimesModel> reminderTimes = new ArrayList<>();

        public ReminderTimesAdapter() {

        }

        public class ReminderTimeViewHolder extends RecyclerView.ViewHolder {

            public TextView reminderLabel;
            public TextView timeLabel;

            public ReminderTimeViewHolder(View v) {
                super(v);
                reminderLabel = v.findViewById(R.id.tv_reminder);
                timeLabel = v.findViewById(R.id.tv_time);
            }
        }

        @NonNull
        @Override
        public ReminderTimesAdapter.ReminderTimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_reminder_times, parent, false);
            return new ReminderTimesAdapter.ReminderTimeViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ReminderTimesAdapter.ReminderTimeViewHolder holder, int position) {
            // Row labels are numbered from 1, so position 0 is shown as reminder 1.
            ReminderTimesModel reminderTjmes = reminderTimes.get(position);
            holder.reminderLabel.setText(getString(R.string.title_reminding, String.valueOf(position+1)));
            holder.timeLabel.setText(reminderTjmes.getTime());
        }

        /**
         * Clears and refills instead of swapping the reference, so holders of the getReminderTimes
         * list see the new contents; passing that same list in would leave it empty.
         */
        public void setReminderTimes(List<ReminderTimesModel> list) {
            reminderTimes.clear();
            reminderTimes.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return reminderTimes.size();
        }

        public List<ReminderTimesModel> getReminderTimes() {
            return reminderTimes;
        }
    }
    //endregion

    public final void logTargetEvent(int val) {
        // Called from loadTarget with the target shown; the value is sent to two log events, each
        // with its own flag and key.
        ArrayList<Integer> logData = new ArrayList<>();
        logData.add(val);
        Helper.sendInsiderLogGeneral(true, "adim_hedefi", "", logData);
        Helper.sendInsiderLogGeneral(false, "hedef_ekle_adim", "target", logData);
    }

    public void highlightCo2Text(){
        TextView textView = (TextView) findViewById(R.id.tv_carbon_amount);
        String text = textView.getText().toString();
        String searchString = "CO2";
        // If the search text is absent, indexOf returns -1 and the span below ends at index 2.
        int startIndexOfHyperlink = text.indexOf(searchString);
        SpannableString ss = new SpannableString(text);
        // Colours from index 0 through the end of the first CO2, whose length is the 3 added here.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#4aab82")), 0, startIndexOfHyperlink + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View view) {
        // Back and cancel both finish without saving, skip opens the confirmation dialog, and
        // continue validates the input before saving.
        ClickTracker.onClickEnter(view);
        try {
            switch (view.getId()) {
            case R.id.iv_btn_back: {
                finish();
            }
            break;
            case R.id.tv_access_googlefit:
                showGoogleFitDialog();
                break;
            case R.id.btn_skip:
                showCancelDialog();
                break;
            case R.id.btn_continue:
                // Blank input and a literal 0 are rejected with a toast; any other text goes to
                // saveTarget.
                if (targetInput.getText().toString().trim().length() == 0 || targetInput.getText().toString().trim().equals("0")) {
                    showToast(getString(R.string.warning_enter_target));
                } else {
                    saveTarget();
                }
                break;
            case R.id.tv_cancel:
                finish();
                break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }
}
