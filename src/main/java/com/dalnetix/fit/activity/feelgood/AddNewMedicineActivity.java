/*
 * Form screen for adding, editing or deleting one medicine reminder kept in the shared AppState
 * reminder list. onCreate reads the mode flags from the intent extras and builds the views. When
 * editing, it fills the form from the list item. It then requests the frequency options, and the
 * frequency input stays disabled until they arrive. Choosing a frequency shows the detail section:
 * a count row sets how many daily time slots exist, and each slot has its own time and piece
 * count. With an existing plan, save and delete go through the service and the screen closes on
 * success; without one, only the local list changes and the screen closes at once.
 */
package com.dalnetix.fit.activity.feelgood;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request.MedicineReminderDetailItem;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request.MedicineReminderRequest;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request.SaveMedicineReminderItem;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request.SaveMedicineReminderRequest;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Response.GetMedicineReminderFrequencyResponse;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.custom.ReminderCountModel;
import com.dalnetix.fit.Model.custom.ReminderTimesModel;
import com.dalnetix.fit.Model.custom.UserDataModel;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.StringUtils;
import com.dalnetix.fit.Utility.Views.CustomControl.RecyclerItemClickListener;
import com.dalnetix.fit.Utility.Views.pickerview.MyOptionsPickerView;
import com.google.android.material.textfield.TextInputEditText;

import app.navigation.AppState;
import app.ui.adapter.ReminderCountAdapter;
import net.rentarex.state.ClickTracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own radio listener, click listener and service delegate, so every button click,
 * radio change and service reply is handled by the methods below.
 */
public class AddNewMedicineActivity extends AxaBaseController
        implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, ServiceBase.ServiceDelegate {

    /**
     * Save stays enabled only while this field holds non-blank text and a frequency code is set.
     */
    private TextInputEditText drugNameInput;
    /**
     * Frequency items from the service; index i here matches index i in frequencyOptions, which
     * lets a picker position map back to its code.
     */
    private List<GetMedicineReminderFrequencyResponse.MedicineReminderFrequencyItem> frequencyItems;
    private LinearLayout dateLayout;
    private RadioButton notTakenRadio;
    private RadioButton beforeDinnerRadio;
    private RadioButton afterDinnerRadio;
    private RadioButton constantlyRadio;
    private RadioButton specificDateRadio;
    private TextView dateText;
    private Button saveButton;
    private Button deleteButton;

    private RecyclerView countRecycler;
    private RecyclerView timesRecycler;
    /**
     * Created only in showDetailView or fillFormFromItem, so it is null until a frequency is
     * chosen or an existing item is loaded.
     */
    private ReminderCountAdapter countAdapter;
    private ReminderTimesAdapter timesAdapter;
    /**
     * Number of daily time slots; resizeTimeSlots keeps the times adapter at this length.
     */
    private int dailyCount;
    /**
     * Zero means no date has been picked yet, and showDatePicker then seeds the dialog with today.
     */
    private int pickedYear;
    /**
     * Zero-based, as DatePicker reports months.
     */
    private int pickedMonth;
    private int pickedDay;
    private int pickedHour;
    private int pickedMinute;
    /**
     * Index of the time slot whose row was tapped; the time dialog reads it, and its result is
     * written back to the same index.
     */
    private int selectedTimeIndex;
    /**
     * Stays null until a frequency is picked or loaded from the edited item, and updateSaveButton
     * keeps Save disabled while it is empty.
     */
    private String frequencyCode;
    private ArrayList<String> frequencyOptions;
    private ProgressBar progressBar;
    /**
     * True when creating a reminder; false when editing the one at medicineIndex.
     */
    private boolean isAddNew;
    /**
     * With a plan, save and delete call the service; without one, only the AppState list is
     * changed.
     */
    private boolean isExistPlan;
    private boolean allowNotification;
    /**
     * In edit mode this is the same object stored in the AppState list, so changes made by
     * collectFormData show up there directly.
     */
    private SaveMedicineReminderItem editingItem;
    private int medicineIndex;
    private TextView frequencyTitleView;
    private AppCompatEditText frequencyInput;
    private LinearLayout detailLayout;
    private MyOptionsPickerView frequencyPicker;
    /**
     * Stores the picked date and shows it zero-padded; for example, day 5 with monthOfYear 2
     * becomes "5/3/<year>" and then "05/03/<year>".
     */
    private final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {

            pickedMonth = monthOfYear;
            pickedYear = year;
            pickedDay = dayOfMonth;

            // monthOfYear is zero-based, so 1 is added to get the calendar month.
            String pickedDate = String.format("%s/%s/%s", dayOfMonth, monthOfYear + 1, year);

            SimpleDateFormat inputFormat = new SimpleDateFormat("d/M/yyyy", Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

            Date date;
            try {
                // The d/M/yyyy round trip only adds zero padding; if parsing fails, the label
                // keeps its old text.
                date = inputFormat.parse(pickedDate);
                String formattedDate = outputFormat.format(date);
                dateText.setText(formattedDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }


        }
    };

    /**
     * Saves the picked time and writes it into the slot at selectedTimeIndex.
     */
    private final TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(final TimePicker view, final int hourOfDay, final int minute) {
            pickedHour = hourOfDay;
            pickedMinute = minute;
            // A pick of exactly 00:00 is stored in the fields but not applied, so the slot keeps
            // its previous time.
            if (pickedHour == 0 && pickedMinute == 0) {
                return;
            }
            applyPickedTimeToSelected();
        }
    };

    /**
     * Builds a new list of length newSize that copies time and count from existing slots and adds
     * blank models for new positions. For example, 3 slots resized to 2 keeps copies of the first
     * two, and resized to 4 adds one blank slot. The new list is needed because setTimes clears
     * the adapter's own list before copying.
     */
    private void resizeTimeSlots(final int newSize) {
        List<ReminderTimesModel> existing = timesAdapter.getTimes();
        List<ReminderTimesModel> resized = new ArrayList<>();
        for (int i = 0; i < newSize; i++) {
            if (existing.size() == 0 || existing.size() <= i) {
                resized.add(new ReminderTimesModel());
            } else {
                resized.add(
                        new ReminderTimesModel(existing.get(i).getTime(), existing.get(i).getCount()));
            }
        }
        timesAdapter.setTimes(resized);
    }

    /**
     * Formats the picked hour and minute and updates only the selected row, so other rows are not
     * rebound.
     */
    private void applyPickedTimeToSelected() {
        String formatted = StringUtils.getTimeWithFormat(pickedHour, pickedMinute);
        ReminderTimesModel selectedItem = timesAdapter.getTimes().get(selectedTimeIndex);
        selectedItem.setTime(formatted);
        timesAdapter.notifyItemChanged(selectedTimeIndex);
    }

    /**
     * Opens the date dialog at the last picked date, or today if none was picked; the minimum date
     * is today, so past days cannot be chosen.
     */
    private void showDatePicker() {
        Calendar today = Calendar.getInstance();
        if (pickedYear == 0) {
            pickedYear = today.get(Calendar.YEAR);
            pickedMonth = today.get(Calendar.MONTH);
            pickedDay = today.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog picker =
                new DatePickerDialog(AddNewMedicineActivity.this, dateSetListener, pickedYear, pickedMonth, pickedDay);
        picker.setTitle(getString(R.string.title_select_date));
        picker.getDatePicker().setMinDate(today.getTimeInMillis());
        picker.show();
    }

    /**
     * Each frequency choice runs this, which replaces the count adapter and resets to 2 time
     * slots; the first two existing slots keep their values.
     */
    private void showDetailView() {
        detailLayout.setVisibility(View.VISIBLE);
        countAdapter = new ReminderCountAdapter();
        countRecycler.setAdapter(countAdapter);
        dailyCount = 2;
        resizeTimeSlots(dailyCount);

    }

    /**
     * Opens a 24-hour time dialog seeded from the selected slot's "HH:mm"-style text, split on the
     * colon into hour and minute.
     */
    private void showTimePicker() {
        ReminderTimesModel selectedTime = timesAdapter.getTimes().get(selectedTimeIndex);
        String[] parts = selectedTime.getTime().split(":");
        int hour = Integer.parseInt(parts[0]);
        int minute = Integer.parseInt(parts[1]);
        TimePickerDialog picker = new TimePickerDialog(this, timeSetListener, hour, minute, true);
        picker.show();
    }

    /**
     * Advice code sent with the item: 0 for not taken, 2 for before dinner, and 1 for after dinner
     * or when nothing is checked; fillFormFromItem maps the same codes back.
     */
    private int getAdviceCode() {
        if (notTakenRadio.isChecked()) {
            return 0;
        }
        if (beforeDinnerRadio.isChecked()) {
            return 2;
        }
        return 1;
    }

    /**
     * Shows the checked radio in bold. Only the checked side of the two duration radios toggles
     * the end-date section, so the unchecked event does not undo it.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean b) {
        if (b) {
            button.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            button.setTypeface(Typeface.DEFAULT);
        }

        if (button.getId() == R.id.radioBtn_specific_date) {
            if (!b) {
                return;
            }
            dateLayout.setVisibility(View.VISIBLE);
        } else if (button.getId() == R.id.radioBtn_use_it_constantly) {
            if (!b) {
                return;
            }
            dateLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // onClickExit runs in the finally block, so it pairs with onClickEnter even if a handler
        // throws.
        ClickTracker.onClickEnter(v);
        try {
            switch (v.getId()) {
                case R.id.iv_btn_back:
                    finish();
                    break;
                case R.id.input_select_frequency:
                    // The keyboard is hidden first so it does not cover the frequency picker.
                    hideSoftKeyboard();
                    frequencyPicker.show();
                    break;
                case R.id.rl_date_medicine_take:
                    showDatePicker();
                    break;
                case R.id.btn_add_medicine:
                    // collectFormData runs first in both branches. It already updates the item in,
                    // or without a plan adds a new item to, the AppState list before any save call
                    // is made.
                    collectFormData();
                    // With a plan, the screen closes only after the service confirms the save;
                    // without one, it closes immediately.
                    if (isExistPlan) {
                        saveMedicine2();
                    } else {
                        finishWithResult();
                    }
                    break;
                case R.id.btn_delete_medicine:
                    deleteMedicine();
                    break;
            }
        } finally {
            ClickTracker.onClickExit();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_medicine);
        Bundle params = getIntent().getExtras();
        // A missing isAddNew extra reads as false, which opens the screen in edit mode.
        isAddNew = params.getBoolean("isAddNew");
        isExistPlan = params.getBoolean("isExistPlan", false);
        allowNotification = params.getBoolean("isAllowNotification", false);

        // initViews must run before fillFormFromItem, because filling uses the views and the times
        // adapter created there.
        initViews();

        if (!isAddNew) {
            // medicineIndex must be a valid position in the AppState list; the item taken from it
            // is shared, not copied.
            medicineIndex = params.getInt("medicineIndex");
            editingItem = AppState.getInstance().getMedicineReminders().get(medicineIndex);
            fillFormFromItem();
        }

        ServiceFactory svc = new ServiceFactory(this);
        // The reply arrives in onServiceCompleteSuccessfully, which enables the frequency input.
        svc.getMedicineReminderFrequency();
    }

    @Override
    public void onServiceCompleteFailure(final ExceptionInfoResponse e, final ServiceType type) {
        progressBar.setVisibility(View.GONE);
        hideProgress();
        if (type == ServiceType.SaveMedicineMedicine && e != null) {
            showExceptionAlert(e);
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(final Object object, final ServiceType type) {
        progressBar.setVisibility(View.GONE);
        hideProgress();
        if (object == null) {
            showCrashAlert();
            return;
        }

        if (type == ServiceType.GetMedicineReminderFrequency) {
            GetMedicineReminderFrequencyResponse r = (GetMedicineReminderFrequencyResponse) object;
            if (r.isSuccessful) {
                // With no frequency items the input stays disabled, so no frequency can be chosen.
                if (r.parameterItemList == null || r.parameterItemList.isEmpty()) {
                    return;
                }
                frequencyItems = r.parameterItemList;
                setupFrequencyPicker();
                frequencyInput.setEnabled(true);

            }
        } else if (type == ServiceType.SaveMedicineMedicine) {
            BaseResponse r = (BaseResponse) object;
            if (r.isSuccessful) {
                // Records that the user has a medicine reminder before closing.
                markReminderExists();
                finishWithResult();
            }
        } else if (type == ServiceType.DeleteMedicineReminder) {
            BaseResponse r = (BaseResponse) object;
            if (r.isSuccessful) {
                finishWithResult();
            }
        }
    }

    /**
     * Example: a name of "x" with a null frequencyCode still gives a disabled Save with the
     * disabled frame.
     */
    private void updateSaveButton(boolean b) {
        if (b && !Helper.isEmptyString(frequencyCode)) {
            saveButton.setEnabled(true);
            saveButton.setBackground(getDrawable(R.drawable.selector_frame_purple));
        } else {
            saveButton.setEnabled(false);
            saveButton.setBackground(getDrawable(R.drawable.frame_purple_disable));
        }
    }

    /**
     * Logs the event with false, which separates deletes from adds in logAddMedicineEvent. The
     * delete button is shown only in edit mode, so editingItem and medicineIndex are already set
     * here.
     */
    private void deleteMedicine() {
        logAddMedicineEvent(false);
        if (isExistPlan) {
            showProgress();
            // The service deletes by the stored item's id; the screen closes only when that call
            // succeeds.
            MedicineReminderRequest base = new MedicineReminderRequest(editingItem.id);
            ServiceFactory svc = new ServiceFactory(this);
            svc.deleteMedicineReminder(base);
        } else {
            // Without a plan, the reminder is removed from the shared list at the index this
            // screen was opened with.
            AppState.getInstance().getMedicineReminders().remove(medicineIndex);
            finishWithResult();
        }
    }

    /**
     * Finds the views and attaches listeners. The detail and date sections start hidden, and the
     * frequency input starts disabled until its options load.
     */
    private void initViews() {
        TextView title = findViewById(R.id.tv_header_title);
        // The same layout serves both modes; only the header and the Save text differ.
        title.setText(isAddNew ? getString(R.string.title_add_medicine) : getString(R.string.title_medicine_edit));
        progressBar = findViewById(R.id.progress_bar_frequency);
        detailLayout = findViewById(R.id.ll_medicine_detail_view);
        detailLayout.setVisibility(View.GONE);
        dateText = findViewById(R.id.tv_date_medicine_take);
        frequencyTitleView = findViewById(R.id.tv_frequency_title);
        frequencyInput = findViewById(R.id.input_select_frequency);
        frequencyInput.setOnClickListener(this);
        frequencyInput.setEnabled(false);

        drugNameInput = findViewById(R.id.input_drug_name);
        drugNameInput.requestFocus();
        showSoftKeyboard(drugNameInput);
        drugNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
                // The name is trimmed before the check, so whitespace alone does not enable Save.
                updateSaveButton(charSequence.toString().trim().length() > 0);
            }

            @Override
            public void afterTextChanged(final Editable editable) {
            }
        });

        dateLayout = findViewById(R.id.ll_date_medicine_view);
        dateLayout.setVisibility(View.GONE);
        notTakenRadio = findViewById(R.id.radioBtn_not);
        beforeDinnerRadio = findViewById(R.id.radioBtn_before_dinner);
        afterDinnerRadio = findViewById(R.id.radioBtn_after_dinner);
        constantlyRadio = findViewById(R.id.radioBtn_use_it_constantly);
        specificDateRadio = findViewById(R.id.radioBtn_specific_date);

        notTakenRadio.setOnCheckedChangeListener(this);
        beforeDinnerRadio.setOnCheckedChangeListener(this);
        afterDinnerRadio.setOnCheckedChangeListener(this);
        constantlyRadio.setOnCheckedChangeListener(this);
        specificDateRadio.setOnCheckedChangeListener(this);

        View backButton = findViewById(R.id.iv_btn_back);
        backButton.setOnClickListener(this);

        View selectDateButton = findViewById(R.id.rl_date_medicine_take);
        selectDateButton.setOnClickListener(this);

        saveButton = findViewById(R.id.btn_add_medicine);
        saveButton.setOnClickListener(this);
        saveButton.setText(isAddNew ? getString(R.string.action_add) : getString(R.string.action_save_changes));

        deleteButton = findViewById(R.id.btn_delete_medicine);
        // The delete listener is attached only in edit mode, because deleting needs an existing
        // item.
        if (isAddNew) {
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(this);
        }

        countRecycler = findViewById(R.id.recyclerview_how_many_times);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);
        countRecycler.setLayoutManager(layoutManager);
        // Tapping a count first updates dailyCount through selectCount, then resizes the time
        // slots to match. The order matters, because resizeTimeSlots reads dailyCount.
        countRecycler.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        selectCount(position);
                        resizeTimeSlots(dailyCount);
                    }
                }));

        timesRecycler = findViewById(R.id.recyclerview_what_time_and_how_many);
        LinearLayoutManager layoutManagerTime =
                new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        timesRecycler.setLayoutManager(layoutManagerTime);
        // Created here, before any resize or fill, because both read and replace its list.
        timesAdapter = new ReminderTimesAdapter();
        timesRecycler.setAdapter(timesAdapter);

    }

    /**
     * Closes with RESULT_OK and an empty intent, so the result carries no data.
     */
    private void finishWithResult() {
        Intent data = new Intent();
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Builds the per-time detail list with id 0 for every row. In add mode it creates the item and,
     * without a plan, appends it to the shared list; with a plan the caller reloads the list once
     * the save succeeds. In edit mode it mutates the shared item in place.
     */
    private void collectFormData() {
        // Logs true here, the add or save case, before any request is made.
        logAddMedicineEvent(true);
        List<ReminderTimesModel> times = timesAdapter.getTimes();
        List<MedicineReminderDetailItem> dailyTimes = new ArrayList<>();
        for (ReminderTimesModel time : times) {
            MedicineReminderDetailItem model = new MedicineReminderDetailItem(0, time.getTime(), time.getCount());
            dailyTimes.add(model);
        }

        if (isAddNew) {
            // The displayed frequency name is kept on the item, so edit mode can show it again
            // without the frequency list.
            editingItem = new SaveMedicineReminderItem(0, drugNameInput.getText().toString().trim(), frequencyCode,
                    dailyCount, constantlyRadio.isChecked(), dateText.getText().toString(), getAdviceCode(), dailyTimes,
                    frequencyInput.getText().toString());
            if (!isExistPlan) {
                AppState.getInstance().getMedicineReminders().add(editingItem);
            }
        } else {

            // Edit mode writes straight into the shared list object, so the list shows these
            // values even if a later service save fails.
            editingItem.name = drugNameInput.getText().toString().trim();
            // End date is kept as the label text; saveMedicine2 converts it for the request only
            // when it is not empty.
            editingItem.endDate = dateText.getText().toString();
            editingItem.frequencyCode = frequencyCode;
            editingItem.frequencyName = frequencyInput.getText().toString();
            editingItem.isContinuousUse = constantlyRadio.isChecked();
            editingItem.takenAdvice = getAdviceCode();
            editingItem.medicineReminderDetailItemList = dailyTimes;
            editingItem.pieceOfTakenAtDay = dailyCount;
        }

    }

    /**
     * Sends a copy of editingItem as a one-item list, with the end date converted to the service's
     * JSON date form and an empty frequency name. Progress is shown here and hidden by either
     * service callback.
     */
    private void saveMedicine2() {
        showProgress();

        String endDate = "";
        if (!Helper.isEmptyString(editingItem.endDate)) {
            endDate = DateHelper.getDateAsJson(DateHelper.getDate(editingItem.endDate));
        }
        List<SaveMedicineReminderItem> singleItem = new ArrayList<>();
        singleItem.add(
                new SaveMedicineReminderItem(editingItem.id, editingItem.name, editingItem.frequencyCode,
                        editingItem.pieceOfTakenAtDay, editingItem.isContinuousUse, endDate, editingItem.takenAdvice,
                        editingItem.medicineReminderDetailItemList, ""));
        SaveMedicineReminderRequest base = new SaveMedicineReminderRequest(singleItem, allowNotification);
        ServiceFactory svc = new ServiceFactory(this);
        svc.saveMedicine(base);
    }

    /**
     * Read, change and save back, so the other stored user data fields are kept.
     */
    private void markReminderExists() {
        UserDataModel userData = AppState.loadUserData();
        userData.setExistMedicineReminder(true);
        AppState.saveUserData(userData);
    }

    /**
     * Sends a one-element flag list: true when adding or saving, false when deleting.
     */
    private void logAddMedicineEvent(boolean add) {
        ArrayList<Boolean> logParams = new ArrayList<>();
        logParams.add(add);
        Helper.sendInsiderLogGeneral(true, "ilac_ekle", "", logParams);
    }

    /**
     * Clears every selection flag in a copy of the count list, marks one position, and reads
     * dailyCount from that item's text. For example, selecting an item whose text is "3" sets
     * dailyCount to 3.
     */
    private void selectCount(final int selected) {
        List<ReminderCountModel> items = new ArrayList<>(countAdapter.getCounts());
        for (ReminderCountModel item : items) {
            item.setSelected(false);
        }
        items.get(selected).setSelected(true);
        dailyCount = Integer.parseInt(items.get(selected).getText());
        countAdapter.setCounts(items);
    }

    /**
     * Fills the picker with frequency values in service order, so option index options1 matches
     * frequencyItems index options1.
     */
    private void setupFrequencyPicker() {
        frequencyOptions = new ArrayList<>();
        for (GetMedicineReminderFrequencyResponse.MedicineReminderFrequencyItem item : frequencyItems) {
            frequencyOptions.add(item.value);
        }
        frequencyPicker = new MyOptionsPickerView(this);

        frequencyPicker.setPicker(frequencyOptions);
        Typeface typeface = ResourcesCompat.getFont(this.getApplicationContext(), R.font.source_sans_pro);
        if (typeface != null) {
            frequencyPicker.setCustomFont(typeface);
        }
        frequencyPicker.setTitle(getString(R.string.title_choose_frequency));

        // false: non-circular list
        frequencyPicker.setCyclic(false);
        // default selection item
        frequencyPicker.setSelectOptions(0);
        frequencyPicker.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3) {
                // Picking also runs showDetailView, so changing the frequency resets the slots to
                // 2, keeping the first two slots' values.
                String sOptions = frequencyOptions.get(options1);
                frequencyInput.setText(sOptions);
                frequencyTitleView.setVisibility(View.VISIBLE);
                showDetailView();
                frequencyCode = frequencyItems.get(options1).code;
                // Unlike the text watcher, this check does not trim the name.
                updateSaveButton(drugNameInput.getText().toString().length() > 0);

            }
        });

    }

    /**
     * Loads the edited item into the form; the advice and duration radios fire onCheckedChanged,
     * which updates their styling and the date section.
     */
    private void fillFormFromItem() {
        drugNameInput.setText(editingItem.name);
        frequencyInput.setText(editingItem.frequencyName);
        frequencyCode = editingItem.frequencyCode;
        updateSaveButton(editingItem.name.length() > 0);
        if (editingItem.takenAdvice == 0) {
            notTakenRadio.setChecked(true);
        } else if (editingItem.takenAdvice == 2) {
            beforeDinnerRadio.setChecked(true);
        } else if (editingItem.takenAdvice == 1) {
            afterDinnerRadio.setChecked(true);
        }

        if (editingItem.isContinuousUse) {
            constantlyRadio.setChecked(true);
        } else {
            specificDateRadio.setChecked(true);
            dateLayout.setVisibility(View.VISIBLE);
            if (!Helper.isEmptyString(editingItem.endDate)) {

                // With a plan, the stored date is parsed and reformatted for display. Without one,
                // it is the text collectFormData saved earlier and is shown unchanged.
                if (isExistPlan) {
                    dateText.setText(
                            DateHelper.getDateAsFilterString(DateHelper.getDate(editingItem.endDate)));
                } else {
                    dateText.setText(editingItem.endDate);
                }

            }
        }

        // Copies each stored detail into a new slot model, so the list shows the stored time and
        // piece count of each entry.
        List<ReminderTimesModel> times = new ArrayList<>();
        for (MedicineReminderDetailItem item : editingItem.medicineReminderDetailItemList) {
            ReminderTimesModel model = new ReminderTimesModel();
            model.setCount(item.piece);
            model.setTime(item.detailTime);
            times.add(model);
        }

        timesAdapter.setTimes(times);
        detailLayout.setVisibility(View.VISIBLE);
        frequencyTitleView.setVisibility(View.VISIBLE);
        countAdapter = new ReminderCountAdapter();
        countRecycler.setAdapter(countAdapter);
        dailyCount = editingItem.pieceOfTakenAtDay;
        // Selects position dailyCount - 1, so a stored count of 3 selects position 2; selectCount
        // then reads dailyCount again from that item's text.
        selectCount(dailyCount - 1);
    }

    /**
     * Owns the time-slot list; setTimes replaces its contents in place, and rows edit entries
     * directly.
     */
    private class ReminderTimesAdapter extends RecyclerView.Adapter<ReminderTimesAdapter.ReminderTimeViewHolder> {

        private List<ReminderTimesModel> times;

        ReminderTimesAdapter() {
            times = new ArrayList<>();
        }

        @NonNull
        @Override
        public ReminderTimeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.listitem_medicine_what_time, viewGroup, false);
            return new ReminderTimeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ReminderTimeViewHolder timeViewHolder, final int position) {
            final ReminderTimesModel time = times.get(position);
            timeViewHolder.countView.setText(String.valueOf(time.getCount()));
            timeViewHolder.timeView.setText(time.getTime());
            timeViewHolder.minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    ClickTracker.onClickEnter(v);
                    try {
                        decrementCount(position);
                    } finally {
                        ClickTracker.onClickExit();
                    }
                }
            });
            timeViewHolder.plusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    ClickTracker.onClickEnter(v);
                    try {
                        incrementCount(position);
                    } finally {
                        ClickTracker.onClickExit();
                    }
                }
            });
            timeViewHolder.timeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    ClickTracker.onClickEnter(v);
                    try {
                        // The index must be set before showTimePicker, which reads the slot at
                        // selectedTimeIndex.
                        selectedTimeIndex = position;
                        showTimePicker();
                    } finally {
                        ClickTracker.onClickExit();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return times.size();
        }

        /**
         * Keeps at least 1 piece per slot: 3 becomes 2, while 1 stays 1.
         */
        private void decrementCount(final int position) {
            int count = times.get(position).getCount();
            if (count <= 1) {
                return;
            }
            times.get(position).setCount(count - 1);
            notifyItemChanged(position);
        }

        /**
         * No upper limit; each tap adds one piece and rebinds just this row.
         */
        private void incrementCount(final int position) {
            int count = times.get(position).getCount();
            times.get(position).setCount(count + 1);
            notifyItemChanged(position);
        }

        class ReminderTimeViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout timeContainer;
            FrameLayout minusButton;
            TextView plusView;
            TextView countView;
            TextView timeView;

            ReminderTimeViewHolder(@NonNull View itemView) {
                super(itemView);
                timeContainer = itemView.findViewById(R.id.rl_time_view);
                minusButton = itemView.findViewById(R.id.fl_count_minus);
                plusView = itemView.findViewById(R.id.tv_count_plus);
                countView = itemView.findViewById(R.id.tv_count);
                timeView = itemView.findViewById(R.id.tv_time);
            }
        }

        /**
         * Returns the live list, so callers that change its entries must notify the adapter
         * themselves.
         */
        List<ReminderTimesModel> getTimes() {
            return times;
        }

        /**
         * Clears and then copies, so passing this adapter's own list would empty it;
         * resizeTimeSlots passes a new list for that reason.
         */
        void setTimes(final List<ReminderTimesModel> times) {
            this.times.clear();
            this.times.addAll(times);
            notifyDataSetChanged();
        }

    }

}
