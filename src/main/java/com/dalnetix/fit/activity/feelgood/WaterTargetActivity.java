package com.dalnetix.fit.activity.feelgood;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Request.SaveWaterReminderRequest;
import com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Response.GetWaterReminderResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.custom.ReminderCountModel;
import com.dalnetix.fit.Model.custom.UserDataModel;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.StringUtils;
import com.dalnetix.fit.Utility.Views.CustomControl.NumberTextWatcher;
import com.dalnetix.fit.Utility.Views.CustomControl.RecyclerItemClickListener;
import com.google.android.material.textfield.TextInputEditText;

import app.navigation.AppState;
import app.ui.adapter.ReminderCountAdapter;
import net.rentarex.state.ClickTracker;

import java.util.List;

/**
 * Screen where the user sets a daily water target in millilitres and the reminders: wake-up and
 * sleeping time, and every how many hours to remind in between. Opened from home (extra
 * isCalledFromHome true, started for a result) it saves through the service and returns RESULT_OK.
 * Inside the health plan flow it caches the request in AppState and moves on to the medicine
 * reminders; the summary screen saves it later.
 */
public class WaterTargetActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate {

    /**
     * Looked up once in bindViews; every other method uses these fields and expects them to be
     * set.
     */
    public RelativeLayout rootView;
    public View inputFrame;
    public LinearLayout reminderView;
    public Switch reminderSwitch;
    public TextInputEditText targetInput;
    public TextView glassAmountView, wakeUpTimeView, sleepingTimeView;
    public RecyclerView intervalRecycler;
    public ReminderCountAdapter intervalAdapter;
    public List<ReminderCountModel> intervalModels;

    /**
     * Read from the extras before bindViews, because bindViews picks the header, the buttons and
     * the skip banner from this flag.
     */
    public boolean calledFromHome;
    /** Reminder hours as "HH:mm"; the pickers change them. */
    public String wakeUpTime = "08:00", sleepingTime = "23:00";
    /** Hours between two reminders, one of the interval list's labels (1 to 6). */
    public int intervalHour = 2;
    /**
     * Set only when the service returned a stored reminder with an id above 0. saveTarget sends
     * that id, or 0 when none was loaded.
     */
    public GetWaterReminderResponse reminderResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_target);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            calledFromHome = bundle.getBoolean("isCalledFromHome", false);
        }
        bindViews();
        // Shows the default times at once, before any cached or stored values are loaded.
        showTimes();

        // A request cached earlier in the plan flow is shown instead of the stored settings.
        SaveWaterReminderRequest cached = AppState.getInstance().getWaterReminder();
        // From home the cached plan request is never used; the stored settings are always fetched.
        if (!calledFromHome && cached != null) {
            loadRequest(cached);
        } else {
            showProgress();
            ServiceFactory service = new ServiceFactory(this);
            service.getWaterReminder();
        }
    }

    public final void bindViews() {
        rootView = findViewById(R.id.rl_root_view_water_target);
        inputFrame = findViewById(R.id.view_input_frame);
        reminderView = findViewById(R.id.ll_reminder_view);
        glassAmountView = findViewById(R.id.tv_glass_amount);
        wakeUpTimeView = findViewById(R.id.tv_wake_up_time);
        sleepingTimeView = findViewById(R.id.tv_sleeping_time);

        reminderSwitch = findViewById(R.id.switch_reminder);
        // setChecked from loadRequest also runs this listener, but only when the checked state
        // actually changes.
        reminderSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            reminderView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            hideSoftKeyboard();
        });
        // Starts hidden to match the unchecked switch. A loaded request that allows notifications
        // shows it through the listener.
        reminderView.setVisibility(View.GONE);

        targetInput = findViewById(R.id.input_water_target);
        targetInput.setOnFocusChangeListener((v, hasFocus) -> inputFrame.setBackground(getDrawable(hasFocus ?
                R.drawable.bg_rounded_input_field :
                R.drawable.bg_rounded_input_field_grey)));
        // readTarget strips number formatting before parsing, so the glass count follows each
        // keystroke whatever the field shows.
        targetInput.addTextChangedListener(new NumberTextWatcher(targetInput) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                showGlassAmount(readTarget());
            }
        });

        intervalRecycler = findViewById(R.id.recyclerview_notification_interval);
        intervalRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        intervalAdapter = new ReminderCountAdapter();
        intervalRecycler.setAdapter(intervalAdapter);
        // Labels in this list are parsed as whole hours, both here and in selectInterval, so each
        // label must be a plain integer.
        intervalModels = intervalAdapter.getCounts();
        intervalRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Hours that have no entry in the list are ignored by selectInterval.
                selectInterval(Integer.parseInt(intervalModels.get(position).getText()));
            }
        }));

        Button buttonSkip = findViewById(R.id.btn_skip);
        Button buttonContinue = findViewById(R.id.btn_continue);
        TextView headerText = findViewById(R.id.tv_header_title);
        LinearLayout topSkipBanner = findViewById(R.id.ll_target_view_top);
        TextView cancelText = findViewById(R.id.tv_cancel);

        // From home the screen edits settings; in the plan flow it is a step that can be skipped.
        if (calledFromHome) {
            topSkipBanner.setVisibility(View.GONE);
            headerText.setText(getString(R.string.title_settings_water));
            buttonSkip.setVisibility(View.GONE);
            buttonContinue.setText(getString(R.string.action_save_changes));
        } else {
            topSkipBanner.setVisibility(View.VISIBLE);
            headerText.setText(getString(R.string.title_health_plan));
            buttonSkip.setVisibility(View.VISIBLE);
            buttonContinue.setText(getString(R.string.action_continue));
        }

        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        cancelText.setOnClickListener(this);
        wakeUpTimeView.setOnClickListener(this);
        sleepingTimeView.setOnClickListener(this);
        buttonSkip.setOnClickListener(this);
        buttonContinue.setOnClickListener(this);
    }

    /** Marks the interval with the given hours in the list; unknown hours leave the list as it is. */
    public final void selectInterval(int hours) {
        // The first pass only checks that the hours exist, so nothing changes when they don't. For
        // example, a stored 7 keeps both intervalHour and the marked item.
        boolean known = false;
        for (ReminderCountModel model : intervalModels) {
            known |= model.getText().equals(String.valueOf(hours));
        }
        if (!known)
            return;
        intervalHour = hours;
        for (ReminderCountModel model : intervalModels) {
            // After this pass exactly the matching item is selected and every other item is
            // cleared.
            model.setSelected(model.getText().equals(String.valueOf(hours)));
        }
        intervalAdapter.notifyDataSetChanged();
    }

    /**
     * A null field keeps the current value. A target of 0 or below leaves the input as it is, so
     * the defaults or earlier input stay.
     */
    public final void loadRequest(SaveWaterReminderRequest request) {
        if (request.target != null && request.target > 0)
            targetInput.setText(String.valueOf(request.target));
        if (request.wakeUpTime != null)
            wakeUpTime = request.wakeUpTime;
        if (request.sleepingTime != null)
            sleepingTime = request.sleepingTime;
        if (request.notificationIntervalHour != null)
            selectInterval(request.notificationIntervalHour);
        // An unchecked state needs no listener call, because the reminder block already starts
        // hidden.
        reminderSwitch.setChecked(request.isAllowNotification);
        showTimes();
    }

    /** The target typed in, in millilitres, or 0 when empty. */
    public final int readTarget() {
        // A null or empty text counts as 0, which the continue button rejects.
        String digits = StringUtils.removeNumberFormats(targetInput.getText() == null ? "" : targetInput.getText().toString());
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    public final void showGlassAmount(int ml) {
        glassAmountView.setText(getString(R.string.title_water_glass_amount, Helper.calculateGlassAmount(ml)));
    }

    public final void showTimes() {
        wakeUpTimeView.setText(wakeUpTime);
        sleepingTimeView.setText(sleepingTime);
    }

    /** Opens a 24-hour picker at the given "HH:mm" (or "HH:mm:ss") time for the listener. */
    public final void showTimePicker(String current, TimePickerDialog.OnTimeSetListener listener) {
        // A seconds part is ignored: "07:30:00" opens the picker at 7:30. An empty string fails to
        // parse and falls back to 08:00.
        String[] parts = current.split(":");
        int hour = 8, minute = 0;
        try {
            // If the hour parses but the minute does not, the hour is kept with minute 0: "21:xx"
            // opens at 21:00.
            hour = Integer.parseInt(parts[0].trim());
            minute = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
        } catch (NumberFormatException e) {
            // an unreadable stored time opens the picker at 08:00
        }
        new TimePickerDialog(this, listener, hour, minute, true).show();
    }

    public final void saveTarget() {
        // The times and the interval are sent even when the reminder switch is off.
        SaveWaterReminderRequest request = new SaveWaterReminderRequest(
                reminderResponse != null ? reminderResponse.id : 0,
                readTarget(), wakeUpTime, sleepingTime, intervalHour, reminderSwitch.isChecked());
        // From home the request is saved now and the screen waits for the service answer. In the
        // plan flow it is only cached.
        if (calledFromHome) {
            showProgress();
            ServiceFactory service = new ServiceFactory(this);
            service.saveWaterReminder(request);
        } else {
            AppState.getInstance().setWaterReminder(request);
            openMedicineReminder();
        }
    }

    public final void openMedicineReminder() {
        // The journey step is reported before the next screen opens. This screen is not finished,
        // so back returns to it.
        Helper.callJourneyService(JourneyType.FeelGoodHealthPlanWater, JourneyType.FeelGoodHealthPlanMedicationReminder);
        startActivity(new Intent(getApplicationContext(), MedicineReminderActivity.class));
    }

    /**
     * Confirms skipping the water target; "continue" drops any cached water request and goes on to
     * the medicine reminders.
     */
    public final void showCancelDialog() {
        // Blurs the screen behind the dialog. Each button below removes the blur again.
        Helper.blurBackground(getApplicationContext(), rootView);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View customView = getLayoutInflater().inflate(R.layout.dialog_cancel_accept, null);
        builder.setView(customView);
        ImageView imageViewClose = customView.findViewById(R.id.iv_close);
        Button buttonSkip = customView.findViewById(R.id.btn_skip);
        Button buttonContinue = customView.findViewById(R.id.btn_continue);

        final AlertDialog dialog = builder.create();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.drawable.dialog_background);
        // Back and outside taps cannot close the dialog, so the blur is only removed through its
        // buttons.
        dialog.setCancelable(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The dialog's close icon and its skip button both just return to this screen.
                View.OnClickListener stay = v -> {
                    ClickTracker.onClickEnter(v);
                    try {
                        Helper.deleteBlurBackground(rootView);
                        dialog.dismiss();
                    } finally {
                        ClickTracker.onClickExit();
                    }
                };
                imageViewClose.setOnClickListener(stay);
                buttonSkip.setOnClickListener(stay);
                buttonContinue.setOnClickListener(v -> {
                    ClickTracker.onClickEnter(v);
                    try {
                        dialog.dismiss();
                        // Cleared so that a request cached on an earlier pass is not saved later
                        // by the summary.
                        AppState.getInstance().setWaterReminder(null);
                        openMedicineReminder();
                        Helper.deleteBlurBackground(rootView);
                    } finally {
                        ClickTracker.onClickExit();
                    }
                });
            }
        });
        dialog.show();
    }

    @Override
    public void onServiceCompleteSuccessfully(Object responseModel, ServiceType serviceType) {
        hideProgress();
        // A null answer from either service ends in the crash alert.
        if (responseModel == null) {
            showCrashAlert();
        } else if (serviceType == ServiceType.GetWaterReminder) {
            GetWaterReminderResponse response = (GetWaterReminderResponse) responseModel;
            // An id of 0 means no reminder is stored yet, so the defaults stay.
            if (response.isSuccessful && response.id > 0) {
                reminderResponse = response;
                // Goes through the same path as a cached request, so both fill the screen in one
                // way.
                loadRequest(new SaveWaterReminderRequest(response.id, response.target, response.wakeUpTime,
                        response.sleepingTime, response.notificationIntervalHour, response.isAllowNotification));
            }
        } else if (serviceType == ServiceType.SaveWaterReminder) {
            BaseResponse response = (BaseResponse) responseModel;
            if (response.isSuccessful) {
                UserDataModel userDataModel = AppState.loadUserData();
                userDataModel.setExistWaterTarget(true);
                AppState.saveUserData(userDataModel);
                // RESULT_OK is returned only after a successful save. Any failure keeps the screen
                // open with an alert.
                setResult(RESULT_OK, new Intent());
                finish();
            } else if (response.exceptionInfo != null) {
                showExceptionAlert(response.exceptionInfo);
            } else {
                showCrashAlert();
            }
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

    @Override
    public void onClick(View view) {
        ClickTracker.onClickEnter(view);
        try {
            switch (view.getId()) {
                case R.id.iv_btn_back:
                // Back and cancel both leave without saving or caching anything.
                case R.id.tv_cancel:
                    finish();
                    break;
                case R.id.tv_wake_up_time:
                    showTimePicker(wakeUpTime, (picker, hour, minute) -> {
                        wakeUpTime = StringUtils.getTimeWithFormat(hour, minute);
                        showTimes();
                    });
                    break;
                case R.id.tv_sleeping_time:
                    showTimePicker(sleepingTime, (picker, hour, minute) -> {
                        sleepingTime = StringUtils.getTimeWithFormat(hour, minute);
                        showTimes();
                    });
                    break;
                case R.id.btn_skip:
                    showCancelDialog();
                    break;
                case R.id.btn_continue:
                    // A target above 0 is required in both flows, before saving and before
                    // caching.
                    if (readTarget() <= 0) {
                        showToast(getString(R.string.warning_enter_target));
                    } else {
                        saveTarget();
                    }
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }
}
