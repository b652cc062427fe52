/*
 * Collects a health-plan measurement setup and routes the user to the plan summary or back to
 * planning. onCreate reads the edit and existing-plan flags from the intent, builds the views,
 * plays the progress animations and requests the frequency options; when a plan exists it also
 * loads the saved measurement. The service responses fill the picker, restore a saved setup, or
 * finish a save. The continue button is enabled only when at least one measurement checkbox is
 * ticked and a frequency has been chosen, tracked in hasSelection and selectedIndex. Saving stores
 * the setup in AppState first, and later steps read it back from there.
 */
package com.dalnetix.fit.activity.feelgood;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.navigation.AppState;
import app.navigation.NavigationHelper;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Measurement.Request.SaveRegularMeasurementModel;
import com.dalnetix.fit.Model.DataTransferObject.Measurement.Response.MeasurementNotificationFrequencyResponse;
import com.dalnetix.fit.Model.DataTransferObject.Measurement.Response.RegularMeasurementResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.custom.UserDataModel;
import com.dalnetix.fit.Utility.DeviceUtils;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.pickerview.MyOptionsPickerView;

import net.rentarex.state.ClickTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click, checkbox and service listener, so every callback below shares the fields
 * of this one instance.
 */
public class MeasurementsActivity extends AxaBaseController implements
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ServiceBase.ServiceDelegate {

    public RelativeLayout rootView;
    public ProgressBar progressBar;
    public LinearLayout frequencyLayout;
    public Button skipButton;
    public Button continueButton;
    public CheckBox bloodOxygenCheckBox;
    public CheckBox heartRateCheckBox;
    public CheckBox respiratoryCheckBox;
    public AppCompatEditText frequencyInput;
    public TextView targetAmountText;
    public TextView frequencyTitle;
    public Switch allowNotificationSwitch;

    /**
     * Service code of the chosen frequency, set from the picker or from a saved plan and sent with
     * the save model.
     */
    public String frequencyCode;
    public boolean isEditMeasurement;
    public boolean isExistPlan;
    /**
     * Stays -1 until a frequency is picked or restored; updateContinueButtonState treats any value
     * above -1 as "frequency chosen".
     */
    public int selectedIndex = -1;
    /**
     * Starts at 80 to match the progress bar animation's start value, and startProgressCounter
     * raises it to 100.
     */
    public int progressPercent = 80;
    /**
     * True while at least one of the three measurement checkboxes is ticked.
     */
    public boolean hasSelection = false;

    public MyOptionsPickerView frequencyPicker;
    public ArrayList<String> frequencyOptions;
    /**
     * Kept in the same order as frequencyOptions, so a picker index selects both the shown label
     * and the matching code.
     */
    public List<MeasurementNotificationFrequencyResponse.ParameterItem> frequencyItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measurements);
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            isEditMeasurement = bundle.getBoolean("isEditMeasurement", false);
            isExistPlan = bundle.getBoolean("isExistPlan", false);
        }

        // The cancel button's visibility depends on isExistPlan, so the extras are read first
        initViews();

        // Animates the bar from 80 to 100 over 1500 ms. The counter adds one every 75 ms for 20
        // steps, 20 × 75 = 1500 ms, so the text keeps pace with the bar.
        final ProgressBar horizontal_progressBar = findViewById(R.id.horizontal_progressBar);
        ObjectAnimator progressAnimator =
                ObjectAnimator.ofInt(horizontal_progressBar, "progress", 80, 100);

        progressAnimator.setDuration(1500);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();

        // Slides the percentage label 102 dp to the right over 1600 ms so it moves along with the
        // growing bar.
        float distance = DeviceUtils.dpToPx(102);
        LinearLayout llProgressAmount = findViewById(R.id.ll_progress_amount);
        ObjectAnimator translateXAnimation = ObjectAnimator.ofFloat(llProgressAmount,
                "translationX", distance);
        translateXAnimation.setDuration(1600);
        translateXAnimation.setInterpolator(new DecelerateInterpolator());
        translateXAnimation.start();
        startProgressCounter();

        // In edit mode the skip path is hidden and continue saves the edited setup.
        if (isEditMeasurement) {
            skipButton.setVisibility(View.GONE);
            continueButton.setText(getString(R.string.action_save_changes));
        }

        ServiceFactory serviceFactory = new ServiceFactory(this);
        // Fetches the frequency options on every start; the frequency input stays disabled until
        // this succeeds with a non-empty list.
        serviceFactory.getMeasurementNotificationFrequency();

        // With an existing plan, the saved setup is loaded as well so the form opens pre-filled.
        // Both requests report back to this activity.
        if (isExistPlan) {
            showProgress();
            serviceFactory.getRegularMeasurement();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Recomputes the continue button state when the activity receives a new intent while it is
        // already running.
        super.onNewIntent(intent);
        updateContinueButtonState();
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse error, ServiceType service) {
        // Hides both the inline frequency spinner and the full-screen progress before the error
        // alert is shown.
        progressBar.setVisibility(View.GONE);
        hideProgress();
        showCrashAlert();
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType service) {
        progressBar.setVisibility(View.GONE);
        hideProgress();

        if (response != null) {
            if (service == ServiceType.GetMeasurementNotificationFrequency) {
                MeasurementNotificationFrequencyResponse result = (MeasurementNotificationFrequencyResponse) response;
                // An unsuccessful or empty frequency list leaves the picker unbuilt and the input
                // disabled.
                if (result.isSuccessful && result.parameterItemList != null && !result.parameterItemList.isEmpty()) {
                    frequencyItems = result.parameterItemList;
                    populateFrequencyPicker();
                    frequencyInput.setEnabled(true);
                }
            } else if (service == ServiceType.SaveRegularMeasurement) {
                BaseResponse result = (BaseResponse) response;
                // User data is updated and navigation happens only after the server confirms the
                // save. An unsuccessful response leaves the screen as it is.
                if (result.isSuccessful) {
                    saveUserMeasurementSettings();
                    goToSummary();
                }
            } else if (service == ServiceType.GetRegularMeasurement) {
                RegularMeasurementResponse result = (RegularMeasurementResponse) response;
                if (result.isSuccessful) {
                    applyRegularMeasurement(result.regularMeasurementData);
                }
            }
        } else {
            showCrashAlert();
        }
    }

    /**
     * Click entry and exit are reported to ClickTracker around the handler, and the finally block
     * runs the exit even when a handler throws.
     */
    @Override
    public void onClick(View clickedView) {
        ClickTracker.onClickEnter(clickedView);
        try {
            switch (clickedView.getId()) {
                // tv_cancel only receives clicks when isExistPlan is true, because initViews
                // attaches the listener only in that case.
                case R.id.tv_cancel:
                    NavigationHelper.startPlanning(this);
                    break;
                case R.id.btn_skip:
                    showCancelDialog();
                    break;
                case R.id.btn_continue:
                    saveMeasurement();
                    break;
                case R.id.iv_btn_back:
                    finish();
                    break;
                // The picker exists only after a successful frequency response. Until then the
                // input is disabled and does not deliver this click.
                case R.id.input_select_frequency:
                    frequencyPicker.show();
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    public final void initViews() {
        TextView headerTitle = findViewById(R.id.tv_header_title);
        headerTitle.setText(getString(R.string.title_health_plan));

        TextView tvCancel = findViewById(R.id.tv_cancel);
        // Without an existing plan there is nothing to cancel back to, so the link is hidden and
        // gets no listener.
        if (isExistPlan) {
            tvCancel.setOnClickListener(this);
            tvCancel.setVisibility(View.VISIBLE);
        } else
            tvCancel.setVisibility(View.GONE);

        allowNotificationSwitch = findViewById(R.id.switch_allow_notification);
        progressBar = findViewById(R.id.progress_bar_frequency);
        frequencyLayout = findViewById(R.id.ll_view_frequency);
        // The frequency section stays hidden until a measurement checkbox is ticked.
        frequencyLayout.setVisibility(View.GONE);
        rootView = findViewById(R.id.rl_root_view_measurements);
        frequencyTitle = findViewById(R.id.tv_frequency_title);
        targetAmountText = findViewById(R.id.tv_target_amount);
        frequencyInput = findViewById(R.id.input_select_frequency);
        frequencyInput.setOnClickListener(this);
        // Disabled until populateFrequencyPicker has built frequencyPicker, so a click cannot
        // reach a null picker.
        frequencyInput.setEnabled(false);

        View imageBack = findViewById(R.id.iv_btn_back);
        imageBack.setOnClickListener(this);

        skipButton = findViewById(R.id.btn_skip);
        continueButton = findViewById(R.id.btn_continue);

        skipButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);

        bindCheckBoxes();
    }

    public final void bindCheckBoxes() {
        bloodOxygenCheckBox = findViewById(R.id.checkbox_blood_oxygen);
        bloodOxygenCheckBox.setOnCheckedChangeListener(this);

        respiratoryCheckBox = findViewById(R.id.checkbox_respiratory);
        respiratoryCheckBox.setOnCheckedChangeListener(this);

        heartRateCheckBox = findViewById(R.id.checkbox_heart_rate);
        heartRateCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Bolds the label of whichever box changed, then recomputes whether any of the three is
        // ticked.
        buttonView.setTypeface(isChecked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        // Example: only heart rate is ticked and the user unticks it. All three are now false, so
        // the section hides and continue is disabled even if a frequency was already picked.
        if (!bloodOxygenCheckBox.isChecked() && !respiratoryCheckBox.isChecked() && !heartRateCheckBox.isChecked()) {
            frequencyLayout.setVisibility(View.GONE);
            hasSelection = false;
            updateContinueButtonState();
        } else {
            frequencyLayout.setVisibility(View.VISIBLE);
            hasSelection = true;
            updateContinueButtonState();
        }
    }

    /**
     * Field order passed to the model: frequency code, trimmed frequency label, notification
     * switch, then blood oxygen, heart rate and respiratory flags.
     */
    public final void saveMeasurement() {
        SaveRegularMeasurementModel regularMeasurementModel = new SaveRegularMeasurementModel(frequencyCode, frequencyInput.getText()
                .toString().trim(), allowNotificationSwitch.isChecked(), bloodOxygenCheckBox.isChecked(),
                heartRateCheckBox.isChecked(), respiratoryCheckBox.isChecked());

        // The model is stored in AppState before any call, because the service request,
        // saveUserMeasurementSettings and the summary read it from there.
        AppState.getInstance()
                .setRegularMeasurement(regularMeasurementModel);

        // An existing plan is saved to the server right away, and navigation waits for the
        // SaveRegularMeasurement response. A new plan goes straight to the summary with no service
        // call here.
        if (isExistPlan) {
            showProgress();
            ServiceFactory serviceFactory = new ServiceFactory(this);
            serviceFactory.saveRegularMeasurement(AppState.getInstance().getRegularMeasurement());
        } else {
            goToSummary();
        }
    }

    /**
     * Copies the three measurement flags from the model stored by saveMeasurement into the
     * persisted user data. A stored model must exist, or the field reads fail.
     */
    public final void saveUserMeasurementSettings() {
        UserDataModel userData = AppState.loadUserData();
        SaveRegularMeasurementModel regularMeasurementModel = AppState.getInstance().getRegularMeasurement();
        userData.setRegularBreathMeasurement(regularMeasurementModel.isRegularBreathMeasurement);
        userData.setRegularOxygenMeasurement(regularMeasurementModel.isRegularOxygenMeasurement);
        userData.setRegularPulseMeasurement(regularMeasurementModel.isRegularPulseMeasurement);
        AppState.saveUserData(userData);
    }

    public final void updateContinueButtonState() {

        // Example: heart rate ticked but no frequency picked gives hasSelection true and
        // selectedIndex -1, so the button is disabled. Picking option 2 sets selectedIndex to 2
        // and enables it.
        if (hasSelection && selectedIndex > -1) {
            continueButton.setEnabled(true);
            continueButton
                    .setBackground(ContextCompat
                            .getDrawable(getApplicationContext(), R.drawable.selector_frame_purple));
        } else {
            continueButton.setEnabled(false);
            continueButton
                    .setBackground(ContextCompat
                            .getDrawable(getApplicationContext(), R.drawable.frame_purple_disable));
        }
    }

    public final void populateFrequencyPicker() {
        // Rebuilds the label list and the picker from frequencyItems each time a frequency
        // response arrives.
        frequencyOptions = new ArrayList<>();
        for (MeasurementNotificationFrequencyResponse.ParameterItem item : frequencyItems) {
            frequencyOptions.add(item.value);
        }
        frequencyPicker = new MyOptionsPickerView(this);
        frequencyPicker.setPicker(frequencyOptions);


        Typeface font = ResourcesCompat.getFont(getApplicationContext(), R.font.source_sans_pro);
        // getFont can return null, in which case the picker keeps its default font.
        if (font != null) {

            frequencyPicker.setCustomFont(font);
        }

        frequencyPicker.setTitle(getString(R.string.title_choose_frequency));
        frequencyPicker.setCyclic(false);
        // The wheel starts on the first option, but nothing counts as chosen until the user
        // confirms a selection.
        frequencyPicker.setSelectOptions(0);
        frequencyPicker.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Only the first wheel index is used. It indexes frequencyOptions and
                // frequencyItems alike, since both lists share the same order.
                selectedIndex = options1;
                frequencyInput.setText(frequencyOptions.get(options1));
                frequencyTitle.setVisibility(View.VISIBLE);
                frequencyCode = frequencyItems.get(options1).code;
                updateContinueButtonState();
            }
        });
    }

    /**
     * Fills the form from a saved plan. setChecked fires onCheckedChanged only for boxes whose
     * state actually changes, so hasSelection is also set here directly.
     */
    public final void applyRegularMeasurement(SaveRegularMeasurementModel regularMeasurementModel) {

        bloodOxygenCheckBox.setChecked(regularMeasurementModel.isRegularOxygenMeasurement);
        heartRateCheckBox.setChecked(regularMeasurementModel.isRegularPulseMeasurement);
        respiratoryCheckBox.setChecked(regularMeasurementModel.isRegularBreathMeasurement);
        frequencyInput.setText(regularMeasurementModel.frequencyName);
        frequencyTitle.setVisibility(View.VISIBLE);
        frequencyCode = regularMeasurementModel.frequencyCode;
        hasSelection = true;
        // Set to 0 so the "above -1" check passes. The shown label and the code come from the
        // saved plan, not from a picker position.
        selectedIndex = 0;
        updateContinueButtonState();
        allowNotificationSwitch.setChecked(regularMeasurementModel.isAllowMeasurementNotification);
    }

    // Counts the shown percentage up to 100, one step every 75 ms
    public final void startProgressCounter() {
        // This timer is cancelled once the count reaches 100.
        Timer timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread because it updates a view. With the format string
                        // "%%%s", 81 is shown as "%81".
                        if (progressPercent < 100) {
                            progressPercent++;
                            targetAmountText.setText(String.format("%%%s", progressPercent));
                        } else {
                            timer.cancel();
                        }
                    }
                });
            }
        }, 0, 75);
    }

    public final void showCancelDialog() {
        // The blur added here is removed by each dialog button handler, and the dialog is not
        // cancelable, so it closes only through those buttons.
        Helper.blurBackground(getApplicationContext(), rootView);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        AlertDialog dialog;

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_cancel_accept, null);
        dialogBuilder.setView(dialogView);
        ImageView cancelButton = dialogView.findViewById(R.id.iv_close);
        Button skipButton = dialogView.findViewById(R.id.btn_skip);
        Button continueButton = dialogView.findViewById(R.id.btn_continue);
        dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        dialog.setCancelable(false);

        // Buttons are wired once the dialog is shown, each handler dismissing this same dialog
        // instance.
        dialog.setOnShowListener(v -> {
            bindDialogButtons(cancelButton, dialog, skipButton, continueButton, v);
        });

        dialog.show();
    }

    public final void goToSummary() {
        // The journey event's source step depends on edit mode; the target is the training-plan
        // summary in both cases.
        if (isEditMeasurement)
            Helper.callJourneyService(JourneyType.FeelGoodHealthPlan,
                    JourneyType.FeelGoodTrainingPlanSummary);
        else
            Helper.callJourneyService(JourneyType.FeelGoodHealthPlanmeasurements,
                    JourneyType.FeelGoodTrainingPlanSummary);

        Intent intent = new Intent(getApplicationContext(), PlanYourDaySummaryActivity.class);
        // isExistPlan is passed on under the key "existPlan".
        intent.putExtra("existPlan", isExistPlan);
        startActivity(intent);
    }

    private void onCloseDialogClicked(AlertDialog dialog, View v) {
        dialog.dismiss();
        Helper.deleteBlurBackground(rootView);
    }

    /**
     * Dismisses the dialog and removes the blur, staying on this screen the same way the close
     * icon does.
     */
    private void onSkipDialogClicked(AlertDialog dialog, View v) {
        dialog.dismiss();
        Helper.deleteBlurBackground(rootView);
    }

    /**
     * The confirm button removes the blur and then leaves via routeToNextScreen.
     */
    private void onConfirmDialogClicked(AlertDialog dialog, View v) {
        dialog.dismiss();
        Helper.deleteBlurBackground(rootView);
        routeToNextScreen();
    }

    private void bindDialogButtons(ImageView cancelButton, AlertDialog dialog, Button skipButton, Button continueButton, DialogInterface v) {
        cancelButton.setOnClickListener(v2 -> {
            ClickTracker.onClickEnter(v2);
            try {
                onCloseDialogClicked(dialog, v2);
            } finally {
                ClickTracker.onClickExit();
            }
        });
        skipButton.setOnClickListener(v2 -> {
            ClickTracker.onClickEnter(v2);
            try {
                onSkipDialogClicked(dialog, v2);
            } finally {
                ClickTracker.onClickExit();
            }
        });
        continueButton.setOnClickListener(v2 -> {
            ClickTracker.onClickEnter(v2);
            try {
                onConfirmDialogClicked(dialog, v2);
            } finally {
                ClickTracker.onClickExit();
            }
        });
    }

    public final void routeToNextScreen() {
        final AppState appState = AppState.getInstance();
        // Clears any pending measurement setup before choosing where to go.
        appState.setRegularMeasurement(null);

        // If no step, water, medicine or training plan item is set, the user goes back to
        // planning; otherwise to the summary. getMedicineReminders must return a non-null list for
        // this check.
        if (appState.getStepReminder() == null &&
                appState.getWaterReminder() == null &&
                appState.getMedicineReminders().isEmpty() &&
                appState.getTraining() == null)
        {
            NavigationHelper.startPlanning(this);
        } else {
            goToSummary();
        }
    }
}
