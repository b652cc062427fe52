/*
 * Lets the user pick training weekdays and daily reminder times for a plan held in AppState,
 * choose a start date, and then create, save or delete that plan. The weekday toggles live in
 * countItems and the times in the TimesAdapter's list. collectReminderDetails combines both into
 * TrainingDetailItem entries on the shared plan model. In create mode the continue button starts a
 * timed sequence, run by DelayedResultTask and DelayedResultRunnable through the static helpers at
 * the end of the class. In edit mode it may call the save service through ServiceFactory, and the
 * result arrives in the two service callbacks. The start-date picker lists only days in the coming
 * month whose weekday is selected.
 */
package com.dalnetix.fit.activity.feelgood;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingLevelListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingTargetListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.SaveTrainingRequest;
import com.dalnetix.fit.Model.DataTransferObject.Training.TrainingDetailItem;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.custom.PlanYourDayModel;
import com.dalnetix.fit.Model.custom.ReminderCountModel;
import com.dalnetix.fit.Model.custom.ReminderDateModel;
import com.dalnetix.fit.Model.custom.ReminderTimesModel;
import com.dalnetix.fit.Model.custom.UserDataModel;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.StringUtils;
import com.dalnetix.fit.Utility.Views.CustomControl.RecyclerItemClickListener;
import com.dalnetix.fit.Utility.Views.pickerview.MyOptionsPickerView;

import app.navigation.AppState;
import app.navigation.NavigationHelper;
import net.rentarex.state.ClickTracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class TrainingSaveActivity extends AxaBaseController implements View.OnClickListener, ServiceBase.ServiceDelegate{

    public Button deleteButton, continueButton;

    public RecyclerView countRecycler, timesRecycler;
    public CountAdapter countAdapter;
    public TimesAdapter timesAdapter;
    /**
     * One entry per weekday, index 0 to 6, in the same order as the labels in initCountItems and
     * the indices from dayIndexTr. CountAdapter draws straight from this list.
     */
    public List<ReminderCountModel> countItems;

    public TextView startDateText, levelText, targetText, typeText, dayText, timesMessageText, recreateText, loadingText;
    public ImageView loadingImage;
    public RelativeLayout blurRootView;
    public LinearLayout creatingView;

    /**
     * Holds the chosen start date. It stays at now until applyReminderDate sets a picked day, and
     * collectReminderDetails reads it.
     */
    public Calendar calendar = Calendar.getInstance();

    /**
     * Reminder entries from the plan model. They seed the day toggles and the time slots, and
     * collectReminderDetails refills this list in place.
     */
    public List<TrainingDetailItem> reminderList;
    public PlanYourDayModel planModel;
    public GetTrainingLevelListResponse.TrainingLevelItem levelItem;
    public GetTrainingTargetListResponse.TrainingTargetItem targetItem;
    /**
     * startDateAxaFormat is the start date as formatted by DateHelper. It is shown in
     * startDateText and copied to the plan model.
     */
    public String trainingTypeName, startDateAxaFormat;

    /**
     * Row of the time slot being edited. It is set on tap before the time picker opens and read
     * again when the picked time is applied.
     */
    public int selectedTimeIndex;

    /**
     * Becomes true through enableContinueButton. It decides whether tapping the start date opens
     * the date picker or the confirm dialog.
     */
    public Boolean continueEnabled = false;
    /**
     * editMode and saveMode come from intent extras, and existingPlan comes from stored user data.
     * Together they decide what the continue button does.
     */
    public boolean editMode, saveMode, existingPlan;
    public View pickerBackground;

    /**
     * Last time returned by the time picker. applyPickedTime formats these two values.
     */
    public int pickedHour, pickedMinute;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_save);

        planModel = AppState.getInstance().getPlanYourDay();
        // getExtras returns null for an intent that carries no extras, so this screen must be
        // started with at least one extra.
        Bundle extras = this.getIntent().getExtras();
        editMode = extras.getBoolean("editTraining", false);
        saveMode = extras.getBoolean("isSaveTraining", false);
        // The plan fields are read before bindViews and the list setup, because those methods use
        // targetItem, levelItem and reminderList.
        levelItem = planModel.getLevelItem();
        targetItem = planModel.getTargetItem();
        trainingTypeName = planModel.getTrainingTypeName();
        reminderList = planModel.getReminderList();

        UserDataModel model = AppState.loadUserData();
        existingPlan = model.isExistPlan();

        bindViews();
        setupCountList();
        setupTimesList();

        // In edit mode the continue button becomes a save button and is enabled at once when
        // reminders already exist. Otherwise it is enabled only when the day count matches, in
        // setupCountList.
        if(editMode){
            deleteButton.setVisibility(View.VISIBLE);
            continueButton.setText(getString(R.string.action_save_changes));
            if(reminderList != null && !reminderList.isEmpty()){
                enableContinueButton();
            }
        }
    }

    /**
     * Finds the views, fills the plan summary texts and registers this activity as the click
     * handler for the buttons, the back icon and the start-date frame.
     */
    public final void bindViews(){
        ((TextView)findViewById(R.id.tv_header_title)).setText(getString(R.string.title_exercise_plan));
        pickerBackground = findViewById(R.id.view_picker_background);
        recreateText = (TextView)findViewById(R.id.txt_recreate_training_plan);
        startDateText = (TextView)findViewById(R.id.tv_training_start_date);
        levelText = (TextView)findViewById(R.id.tv_training_level);
        targetText = (TextView)findViewById(R.id.tv_training_target);
        typeText = (TextView)findViewById(R.id.tv_training_type);
        dayText = (TextView)findViewById(R.id.txt_training_day);
        timesMessageText = (TextView)findViewById(R.id.tv_training_times_msg);
        loadingText = (TextView)findViewById(R.id.tv_loading_text);
        loadingImage = (ImageView)findViewById(R.id.iv_loading);
        creatingView = (LinearLayout)findViewById(R.id.ll_creating_training_view);
        blurRootView = (RelativeLayout)findViewById(R.id.ll_blur_root_view);

        // targetItem is used here without a null check, so the plan model must already hold a
        // target item. timeAtWeek, dayRange and timeAtDay fill the message placeholders in that
        // order.
        dayText.setText(getString(R.string.title_training_select_plan,targetItem.timeAtWeek + ""));
        timesMessageText.setText(getString(R.string.msg_training_times, targetItem.timeAtWeek, targetItem.dayRange, targetItem.timeAtDay));
        if(levelItem != null){
            if(levelItem.value != null)
                levelText.setText(levelItem.value);
        }
        if(targetItem != null){
            if(targetItem.name != null)
                targetText.setText(targetItem.name);
        }
        if(trainingTypeName != null){
            typeText.setText(trainingTypeName);
        }

        // The start date defaults to today until the user picks another day.
        startDateAxaFormat = DateHelper.GetAxaDateFormat(new Date());
        startDateText.setText(startDateAxaFormat);

        deleteButton = (Button)findViewById(R.id.btn_delete_training);
        deleteButton.setOnClickListener(this);
        continueButton = (Button)findViewById(R.id.btn_continue);
        continueButton.setOnClickListener(this);
        recreateText.setOnClickListener(this);
        findViewById(R.id.iv_btn_back).setOnClickListener(this);
        findViewById(R.id.fl_training_start_date).setOnClickListener(this);
    }

    public final void setupCountList(){
        initCountItems();
        countRecycler = (RecyclerView)findViewById(R.id.recyclerview_how_many_times);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        countRecycler.setLayoutManager(layoutManager);
        countRecycler.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The tapped day is toggled first and the selections are counted after, so
                        // the count already includes this change.
                        countItems.get(position).setSelected(!countItems.get(position).isSelected());
                        int count = 0;
                        for (ReminderCountModel item: countItems) {
                            if(item.isSelected())
                                count ++;
                        }
                        // More days than timeAtWeek are refused. With timeAtWeek 3 and three days
                        // on, a fourth tap gives count 4, so that toggle is undone and the return
                        // skips the redraw.
                        if(targetItem.timeAtWeek < count){
                            countItems.get(position).setSelected(false);
                            return;
                        }
                        // Continue is enabled only at exactly timeAtWeek days. Dropping below that
                        // disables the button again and greys it.
                        if(count == targetItem.timeAtWeek){
                            enableContinueButton();
                        }
                        else{
                            continueButton.setEnabled(false);
                            continueButton.setBackground(getDrawable(R.drawable.frame_purple_disable));
                        }
                        countAdapter.notifyDataSetChanged();
                    }
                })
        );
        // Both the listener and the adapter read countItems, which initCountItems filled at the
        // start of this method.
        countAdapter = new CountAdapter();
        countRecycler.setAdapter(countAdapter);
    }

    /**
     * Builds seven day entries labelled with the short names in order. Each entry is marked
     * selected when reminderList has an entry for day code i, from "1" for the first label to "7"
     * for the last.
     */
    public final void initCountItems(){
        countItems = new ArrayList<>();
        List<String> nameList = Arrays.asList("Pzt", "Sal", "Çar", "Per", "Cum", "Cmt", "Paz");
        for (int i = 1; i < 8 ; i++) {
            ReminderCountModel model = new ReminderCountModel();
            model.setText(nameList.get(i-1));
            boolean isSelected = isDaySelected(String.valueOf(i));
            model.setSelected(isSelected);
            countItems.add(model);
        }
    }

    /**
     * Returns true when any reminder's detailDay matches dayCode, ignoring case, and false for a
     * null or empty list. For dayCode "3" it is true if some entry has detailDay "3".
     */
    public final boolean isDaySelected(String dayCode){
        boolean selected = false;
        if(reminderList != null && !reminderList.isEmpty()){
            for (TrainingDetailItem item : reminderList) {
                if(item.detailDay.equalsIgnoreCase(dayCode)){
                    selected = true;
                    break;
                }
            }
        }
        return selected;
    }

    /**
     * Shows the reminder time slots in a two-column grid. Tapping a slot records its row and opens
     * the time picker for it.
     */
    public final void setupTimesList(){
        timesRecycler = (RecyclerView)findViewById(R.id.recyclerview_reminder_times);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        timesRecycler.setLayoutManager(gridLayoutManager);
        timesRecycler.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        selectedTimeIndex = position;
                        showTimePicker();
                    }
                })
        );
        // The adapter must be set before initTimeItems, because its setTimeItems call notifies the
        // adapter.
        timesAdapter = new TimesAdapter();
        timesRecycler.setAdapter(timesAdapter);
        // There is one slot per daily session, so timeAtDay 2 gives two rows.
        int countOfTime = targetItem.timeAtDay;
        initTimeItems(countOfTime);
    }

    /**
     * Creates count time slots, filling slot i from reminderList entry i while entries remain and
     * using a new ReminderTimesModel for the rest. With count 2 and a list built by
     * collectReminderDetails, slots 0 and 1 get the two times of the first selected day, since
     * that method adds each day's times in slot order.
     */
    public final void initTimeItems(int count){
        List<ReminderTimesModel> timesList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if(reminderList != null && !reminderList.isEmpty()){
                if(i<reminderList.size()){
                    TrainingDetailItem item = reminderList.get(i);
                    timesList.add(new ReminderTimesModel(item.detailTime));
                }
                else{
                    timesList.add(new ReminderTimesModel());
                }
            }
            else{
                timesList.add(new ReminderTimesModel());
            }
        }
        timesAdapter.setTimeItems(timesList);
    }

    /**
     * Reports the journey step and opens the plan screen, passing isCreated as the isCreatedPlan
     * extra. It is true after the create sequence and false after a delete.
     */
    public final void openTrainingPlanScreen(boolean isCreated){
        Helper.callJourneyService(JourneyType.FeelGoodTrainingPlanResult, JourneyType.FeelGoodTrainingPlanAdded);
        Intent intent = new Intent(getApplicationContext(), TrainingPlanActivity.class);
        intent.putExtra("isCreatedPlan", isCreated);
        startActivity(intent);
    }

    /**
     * Runs one DelayedResultTask after delayMillis on a new Timer. The task posts its step back to
     * the UI thread, so the views are only touched there.
     */
    public final void scheduleDelayedResult(int delayMillis, boolean openPlan) {
        Timer timer = new Timer();
        TimerTask task = new DelayedResultTask(this, openPlan);
        timer.schedule(task, delayMillis);
    }

    /**
     * Formats the picked hour and minute, stores them in the slot at selectedTimeIndex, then
     * redraws only that row. getTimeItems returns the adapter's own list, so
     * collectReminderDetails later reads this change.
     */
    public final void applyPickedTime(){
        String selectedTimeStr = StringUtils.getTimeWithFormat(pickedHour, pickedMinute);
        ReminderTimesModel selectedTimeModel = timesAdapter.getTimeItems().get(selectedTimeIndex);
        selectedTimeModel.setTime(selectedTimeStr);
        timesAdapter.setTimeAt(selectedTimeStr, selectedTimeIndex);
        timesAdapter.notifyItemChanged(selectedTimeIndex);
    }

    /**
     * Shown instead of the date picker while continue is not enabled. It blurs the screen and
     * cannot be cancelled, so its two buttons are the only way out, and each one dismisses it and
     * removes the blur.
     */
    public final void showConfirmDialog(){
        Helper.blurBackground(getApplicationContext(), blurRootView);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_training_save, null);
        final ImageView closeImage = (ImageView)dialogView.findViewById(R.id.iv_close);
        final Button agencyButton = (Button)dialogView.findViewById(R.id.btn_show_agency);
        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        dialog.setCancelable(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                closeImage.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View param) {
                        // The enter and exit calls bracket the handler, and finally makes the exit
                        // run even if dismissing throws.
                        ClickTracker.onClickEnter(param);
                        try{
                            dialog.dismiss();
                            Helper.deleteBlurBackground(getBlurRootView(TrainingSaveActivity.this));
                        }finally {
                            ClickTracker.onClickExit();
                        }
                    }
                });
                agencyButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View param) {
                        ClickTracker.onClickEnter(param);
                        try{
                            dialog.dismiss();
                            Helper.deleteBlurBackground(getBlurRootView(TrainingSaveActivity.this));
                        }finally {
                            ClickTracker.onClickExit();
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Starts the create-mode sequence. It hides continue, blurs the screen and spins the loader,
     * then after 1500 ms hands over to DelayedResultRunnable, which finishes about 2800 ms after
     * the tap.
     */
    public final void startCreatingAnimation(){
        continueButton.setVisibility(View.GONE);
        Helper.blurBackground(getApplicationContext(), blurRootView);
        creatingView.setVisibility(View.VISIBLE);
        loadingImage.setImageResource(R.drawable.img_loading);
        loadingText.setText(getString(R.string.msg_creating_training_plan));
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.rotate_animation);
        loadingImage.startAnimation(animation);

        scheduleDelayedResult(1500, false);
    }

    /**
     * Opens a 24-hour time picker preset to the slot's current time. That time must have the form
     * hour:minute, because a value without a colon or with non-numeric parts makes the split or
     * the parse throw.
     */
    public final void showTimePicker(){
        ReminderTimesModel selectedTimeModel = timesAdapter.getTimeItems().get(selectedTimeIndex);
        String[] timeArray = selectedTimeModel.getTime().split(":");
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, timeSetListener, Integer.parseInt(timeArray[0]), Integer.parseInt(timeArray[1]), true);
        timePickerDialog.show();
    }

    /**
     * Stores the picked time. A result of exactly 00:00 is not applied, so that slot keeps its
     * previous time.
     */
    public TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener(){
        @Override
        public void onTimeSet(TimePicker timePicker,int hour,int min) {
            pickedHour = hour;
            pickedMinute = min;
            if(pickedHour != 0 || pickedMinute != 0){
                applyPickedTime();
            }
        }
    };

    /**
     * Shows progress and asks the service to delete the plan. One of the two service callbacks
     * hides the progress and handles the result.
     */
    public final void deleteTrainingPlan(){
        showProgress();
        new ServiceFactory(this).deleteTraining();
    }

    /**
     * Needs non-null levelItem and targetItem. Progress stays visible until a service callback
     * hides it.
     */
    public final void saveTrainingPlan(){
        showProgress();
        PlanYourDayModel myPlan = AppState.getInstance().getPlanYourDay();
        // Sends the plan model's reminder list, which is set by collectReminderDetails just before
        // this on the only path that calls it. The id 0 and true are passed as they are.
        SaveTrainingRequest request = new SaveTrainingRequest(0, levelItem.code, targetItem.id, myPlan.getTrainingTypeId(),
                myPlan.getStartDate(), true, planModel.getReminderList());
        new ServiceFactory(this).saveTraining(request);
    }

    /**
     * Sets the flag together with the button, so the start-date tap switches to the date picker
     * from then on.
     */
    public final void enableContinueButton(){
        continueEnabled = true;
        continueButton.setEnabled(true);
        continueButton.setBackground(getDrawable(R.drawable.selector_frame_purple));
    }

    @Override
    public void onClick(View v) {
        // Every click passes through the tracker's enter and exit pair, and finally keeps the pair
        // balanced when a branch throws.
        ClickTracker.onClickEnter(v);
        try{
            switch (v.getId()){
                case R.id.btn_continue :
                    // Edit mode collects the reminders first. It calls the save service when the
                    // screen was opened for saving or the user already has a plan, and otherwise
                    // navigates without a service call. Create mode only starts the animation,
                    // which collects the reminders at its end.
                    if(editMode){
                        collectReminderDetails();
                        if(saveMode || existingPlan){
                            saveTrainingPlan();
                        }
                        else{
                            navigateAfterSave();
                        }
                    }
                    else
                        startCreatingAnimation();
                    break;
                case R.id.btn_delete_training :
                    deleteTrainingPlan();
                    break;
                case R.id.iv_btn_back :
                    finish();
                    break;
                // Restarts planning from the level screen. It resets the planning flags and
                // carries saveMode over as the pending-sync flag.
                case R.id.txt_recreate_training_plan :
                    Helper.callJourneyService(JourneyType.FeelGoodTrainingPlanEdit, JourneyType.FeelGoodTrainingPlanLevel);
                    AppState.getInstance().setPlanningActive(true);
                    AppState.getInstance().setPlanningDone(false);
                    AppState.getInstance().setOfferVisible(false);
                    AppState.getInstance().setPendingSync(saveMode);
                    Intent intent = new Intent(getApplicationContext(), TrainingLevelActivity.class);
                    startActivity(intent);
                    break;
                case R.id.fl_training_start_date :
                    // The date picker lists only selected weekdays, so it is offered only once
                    // continue has been enabled; before that the confirm dialog shows.
                    if(continueEnabled)
                        showStartDatePicker();
                    else
                        showConfirmDialog();
                    break;
                default:
                    break;
            }
        }finally {
            ClickTracker.onClickExit();
        }
    }

    // Offers the selected training days of the coming month as possible start dates.
    public final void showStartDatePicker(){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("MMM", Locale.ENGLISH);
        SimpleDateFormat day = new SimpleDateFormat("d", Locale.ENGLISH);
        SimpleDateFormat dayName = new SimpleDateFormat("EEE", Locale.ENGLISH);
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.ENGLISH);
        int year = Integer.parseInt(yearFormat.format(calendar.getTime()));
        int currentDay = Integer.parseInt(day.format(calendar.getTime()));
        // daysInMonth is the boundary where the loop index moves into the next month.
        // adjustDayOfMonth, adjustMonthName and adjustYear all test the index against it.
        int daysInMonth = calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        // The copy is moved to day 1 of the following month only to measure that month's length.
        // The original calendar is left as it is.
        Calendar nextMonthCalendar = (Calendar) calendar.clone();
        nextMonthCalendar.set(Calendar.DAY_OF_MONTH, 1);
        nextMonthCalendar.add(Calendar.MONTH, 1);
        int daysInNextMonth = nextMonthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // For example, on 20 March (31 days): i runs from 20 to 51, and i values above 31 map to 1
        // to 20 April, giving 32 days.
        // The next month part stops at that month's last day.
        int daysLimit = Math.min(currentDay, daysInNextMonth) + daysInMonth + 1;
        // The month and weekday names start from today and are then advanced by the lookup methods
        // below, not by the calendar.
        String currentMonth = englishMonthToTr(sdf.format(calendar.getTime()));
        String currentDayName = englishDayToTr(dayName.format(calendar.getTime()));
        ArrayList<ReminderDateModel> dateList = new ArrayList<>();
        ArrayList<String> pickerItems = new ArrayList<>();
        for (int i = currentDay; i < daysLimit; i++) {
            // The weekday name becomes a countItems index, so only days toggled on become options.
            int selectedDayIndex = dayIndexTr(currentDayName);
            if(countItems.get(selectedDayIndex).isSelected()){
                // Both lists get an entry at the same time, so picker row n always matches
                // dateList entry n, which applyPickedDate relies on.
                dateList.add(new ReminderDateModel(adjustDayOfMonth(i, daysInMonth) + "",
                        adjustMonthName(i,daysInMonth,currentMonth), currentDayName, adjustYear(i, daysInMonth, currentMonth, year)));
                // The row label is day number, month name and weekday. With daysInMonth 31 and i
                // 33, the row shows day 2 with the next month's name.
                pickerItems.add(adjustDayOfMonth(i, daysInMonth) + " " + adjustMonthName(i,daysInMonth,currentMonth) + " " + currentDayName);
            }
            // Advances the weekday name in step with i, so the names follow the calendar across
            // the month boundary.
            currentDayName = nextDayNameTr(currentDayName);
        }
        showDatePicker(dateList, pickerItems);
    }

    /**
     * Maps a loop index past the month's end into the next month. With daysInMonth 30, index 30
     * stays 30 and index 31 becomes 1.
     */
    public final int adjustDayOfMonth(int index, int daysInMonth){
        int newIndex = index;
        if(index > daysInMonth){
            newIndex = index - daysInMonth;
        }
        return newIndex;
    }

    /**
     * Returns currentName for indices within the month, and the following month's name from
     * nextMonthNameTr past it.
     */
    public final String adjustMonthName(int index, int daysInMonth, String currentName){
        String newName = currentName;
        if(index > daysInMonth){
            newName = nextMonthNameTr(currentName);
        }
        return newName;
    }

    /**
     * Adds one to the year only when the index is past the month's end and the following month is
     * "Ocak". In nextMonthNameTr's cycle that happens only when the current month is "Aralık".
     */
    public final int adjustYear(int index, int daysInMonth, String currentMonth, int year){
        int newYear = year;
        if(index > daysInMonth){
            String nextMonth = nextMonthNameTr(currentMonth);
            if(nextMonth.equals("Ocak")){
                newYear = year + 1;
            }
        }
        return newYear;
    }

    /**
     * Steps through the seven weekday names in a cycle, with "Pazar" leading back to "Pazartesi".
     * Any other name gives an empty string.
     */
    public final String nextDayNameTr(String name){
        String nextDay = "";
        switch (name){
            case "Pazartesi":
                nextDay = "Salı";
                break;
            case "Salı":
                nextDay = "Çarşamba";
                break;
            case "Çarşamba":
                nextDay = "Perşembe";
                break;
            case "Perşembe":
                nextDay = "Cuma";
                break;
            case "Cuma":
                nextDay = "Cumartesi";
                break;
            case "Cumartesi":
                nextDay = "Pazar";
                break;
            case "Pazar":
                nextDay = "Pazartesi";
                break;
        }
        return nextDay;
    }

    /**
     * Gives the weekday's position, 0 to 6, in the same order as countItems. An unknown name falls
     * back to 6.
     */
    public final int dayIndexTr(String name){
        int dayIndex = 6;
        switch (name){
            case "Pazartesi":
                dayIndex = 0;
                break;
            case "Salı":
                dayIndex = 1;
                break;
            case "Çarşamba":
                dayIndex = 2;
                break;
            case "Perşembe":
                dayIndex = 3;
                break;
            case "Cuma":
                dayIndex = 4;
                break;
            case "Cumartesi":
                dayIndex = 5;
                break;
            case "Pazar":
                dayIndex = 6;
                break;
        }
        return dayIndex;
    }

    /**
     * Cycles through the twelve month names, with "Aralık" wrapping to "Ocak". An unknown name
     * gives an empty string.
     */
    public final String nextMonthNameTr(String name){
        String nextMonth = "";
        switch (name){
            case "Ocak":
                nextMonth = "Şubat";
                break;
            case "Şubat":
                nextMonth = "Mart";
                break;
            case "Mart":
                nextMonth = "Nisan";
                break;
            case "Nisan":
                nextMonth = "Mayıs";
                break;
            case "Mayıs":
                nextMonth = "Haziran";
                break;
            case "Haziran":
                nextMonth = "Temmuz";
                break;
            case "Temmuz":
                nextMonth = "Ağustos";
                break;
            case "Ağustos":
                nextMonth = "Eylül";
                break;
            case "Eylül":
                nextMonth = "Ekim";
                break;
            case "Ekim":
                nextMonth = "Kasım";
                break;
            case "Kasım":
                nextMonth = "Aralık";
                break;
            case "Aralık":
                nextMonth = "Ocak";
                break;
        }
        return nextMonth;
    }

    /**
     * Maps the three-letter English abbreviations from the "MMM" format to the month names the
     * other lookups use. Anything else gives an empty string.
     */
    public final String englishMonthToTr(String name){
        String newValue = "";
        switch (name){
            case "Jan" :
                newValue = "Ocak";
                break;
            case "Feb" :
                newValue = "Şubat";
                break;
            case "Mar" :
                newValue = "Mart";
                break;
            case "Apr" :
                newValue = "Nisan";
                break;
            case "May" :
                newValue = "Mayıs";
                break;
            case "Jun" :
                newValue = "Haziran";
                break;
            case "Jul" :
                newValue = "Temmuz";
                break;
            case "Aug" :
                newValue = "Ağustos";
                break;
            case "Sep" :
                newValue = "Eylül";
                break;
            case "Oct" :
                newValue = "Ekim";
                break;
            case "Nov" :
                newValue = "Kasım";
                break;
            case "Dec" :
                newValue = "Aralık";
                break;
            default:
                break;
        }
        return newValue;
    }

    /**
     * Returns 1 for "Ocak" up to 12 for "Aralık", and 0 for an unknown name.
     */
    public final int monthNumberTr(String name){
        int monthNo = 0;
        switch (name){
            case "Ocak" :
                monthNo = 1;
                break;
            case "Şubat" :
                monthNo = 2;
                break;
            case "Mart" :
                monthNo = 3;
                break;
            case "Nisan" :
                monthNo = 4;
                break;
            case "Mayıs" :
                monthNo = 5;
                break;
            case "Haziran" :
                monthNo = 6;
                break;
            case "Temmuz" :
                monthNo = 7;
                break;
            case "Ağustos" :
                monthNo = 8;
                break;
            case "Eylül" :
                monthNo = 9;
                break;
            case "Ekim" :
                monthNo = 10;
                break;
            case "Kasım" :
                monthNo = 11;
                break;
            case "Aralık" :
                monthNo = 12;
                break;
            default:
                break;
        }
        return monthNo;
    }

    /**
     * Maps the English "EEE" weekday abbreviations to the names used by nextDayNameTr and
     * dayIndexTr. Anything else gives an empty string.
     */
    public final String englishDayToTr(String name){
        String newValue = "";
        switch (name){
            case "Mon" :
                newValue = "Pazartesi";
                break;
            case "Tue" :
                newValue = "Salı";
                break;
            case "Wed" :
                newValue = "Çarşamba";
                break;
            case "Thu" :
                newValue = "Perşembe";
                break;
            case "Fri" :
                newValue = "Cuma";
                break;
            case "Sat" :
                newValue = "Cumartesi";
                break;
            case "Sun" :
                newValue = "Pazar";
                break;
            default:
                break;
        }
        return newValue;
    }

    /**
     * Removes the dim first, then writes year, month and day into the shared calendar that
     * collectReminderDetails later reads.
     */
    public final void applyReminderDate(ReminderDateModel model){
        setPickerVisible(false);
        calendar.set(Calendar.YEAR, model.getYearNum());
        // Calendar counts months from 0, so a name that maps to 4 is stored as month 3.
        calendar.set(Calendar.MONTH, monthNumberTr(model.getNameMonth()) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(model.getDayNum()));
        startDateAxaFormat = DateHelper.GetAxaDateFormat(calendar.getTime());
        startDateText.setText(startDateAxaFormat);
    }

    /**
     * Dims the screen and lists the row labels, with the first row preselected and no wrap-around.
     * Choosing a row applies the matching ReminderDateModel, and dismissing removes the dim.
     */
    public final void showDatePicker(final ArrayList<ReminderDateModel> items, ArrayList<String> picItems){
        setPickerVisible(true);
        MyOptionsPickerView pickerView = new MyOptionsPickerView(this);
        pickerView.setPicker(picItems);
        pickerView.setTitle(getString(R.string.title_select_date));
        pickerView.setCyclic(false);
        pickerView.setSelectOptions(0);
        pickerView.setOnoptionsSelectListener((options1, option2, options3) -> applyPickedDate(items, options1, option2, options3));
        pickerView.setOnDismissListener(o -> onPickerDismissed(o));
        pickerView.show();
    }

    /**
     * Only the first option index is used, because the picker is given a single list.
     */
    private void applyPickedDate(ArrayList<ReminderDateModel> models, int option1, int option2, int option3){
        ReminderDateModel model = models.get(option1);
        applyReminderDate(model);
    }

    private void onPickerDismissed(Object o) {
        setPickerVisible(false);
    }

    public final void setPickerVisible(boolean visible){
        if(visible){
            pickerBackground.setVisibility(View.VISIBLE);
        }
        else{
            pickerBackground.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the stored user data, changes only the training-plan flag and writes the data back.
     */
    public final void saveExistingPlanFlag(boolean isExisting){
        UserDataModel model = AppState.loadUserData();
        model.setExistTrainingPlan(isExisting);
        AppState.saveUserData(model);
    }

    @Override
    public void onServiceCompleteSuccessfully(Object obj, ServiceType serviceType) {
        // Progress is hidden before any check, so it is cleared on every path. A null result shows
        // the crash alert.
        hideProgress();
        if(obj == null){
            showCrashAlert();
            return;
        }
        // A successful delete clears the stored flag and the plan model and ends planning. It then
        // opens the profile tab in save mode, or the plan screen with isCreated false otherwise;
        // an unsuccessful result changes nothing.
        if(serviceType == ServiceType.DeleteTraining){
            BaseResponse result = (BaseResponse) obj;
            if(result.isSuccessful){
                saveExistingPlanFlag(false);
                AppState.getInstance().setPlanYourDay(new PlanYourDayModel());
                AppState.getInstance().setPlanningActive(false);
                if(saveMode){
                    NavigationHelper.openProfileTab(this);
                }
                else{
                    openTrainingPlanScreen(false);
                }
            }
        }
        else if(serviceType == ServiceType.SaveTraining){
            // A successful save sets the stored plan flag and opens the profile tab.
            BaseResponse result = (BaseResponse) obj;
            if(result.isSuccessful){
                saveExistingPlanFlag(true);
                NavigationHelper.openProfileTab(this);
            }
        }
    }

    /**
     * Reached in edit mode when no save call is made. It opens the summary screen, passing whether
     * a plan already existed, when the offer flag is set; otherwise it closes this screen.
     */
    public final void navigateAfterSave(){
        boolean showSummary = AppState.getInstance().isOfferVisible();
        if(showSummary){
            Intent intent = new Intent(getApplicationContext(), PlanYourDaySummaryActivity.class);
            intent.putExtra("existPlan", existingPlan);
            startActivity(intent);
        }
        else {
            finish();
        }
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse response, ServiceType serviceType) {
        // Shows the service's error when one was sent, and the generic crash alert when none was.
        hideProgress();
        if (response != null)
            showExceptionAlert(response);
        else
            showCrashAlert();
    }

    /**
     * Draws the seven day buttons straight from the activity's countItems, so changes there show
     * only after notifyDataSetChanged.
     */
    public class CountAdapter extends RecyclerView.Adapter<CountAdapter.CountViewHolder>{
        @NonNull
        @Override
        public CountAdapter.CountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.listitem_reminder_count2, parent, false);
            return new CountViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CountAdapter.CountViewHolder holder, int position) {
            ReminderCountModel model = countItems.get(position);
            holder.countText.setText(model.getText());
            // A selected day gets the white frame and elevation 10, and an unselected day gets the
            // grey frame and none.
            holder.countText.setBackgroundResource(model.isSelected() ? R.drawable.frame_rectangle_bg_white_12 : R.drawable.frame_rectangle_bg_grey_12);
            holder.countText.setElevation(model.isSelected() ? 10 : 0);
        }

        @Override
        public int getItemCount() {
            return countItems.size();
        }

        public class CountViewHolder extends RecyclerView.ViewHolder{
            public TextView countText;
            public CountViewHolder(View itemView) {
                super(itemView);
                countText = (TextView)itemView.findViewById(R.id.tv_count);
            }
        }
    }

    /**
     * Owns the reminder time slots. getTimeItems hands out the live list, so edits made through it
     * are what the rows show after a redraw.
     */
    public class TimesAdapter extends RecyclerView.Adapter<TimesAdapter.TimesViewHolder>{

        public List<ReminderTimesModel> timeItems;

        public TimesAdapter(){
            timeItems = new ArrayList<>();
        }

        public List<ReminderTimesModel> getTimeItems(){
            return timeItems;
        }

        @NonNull
        @Override
        public TimesAdapter.TimesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.listitem_reminder_times, parent, false);
            return new TimesViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TimesAdapter.TimesViewHolder holder, int position) {
            ReminderTimesModel model = timeItems.get(position);
            // Row labels count from 1, so position 0 shows reminder 1.
            holder.reminderText.setText(getString(R.string.title_reminding, String.valueOf(position + 1)));
            holder.timeText.setText(model.getTime());
        }

        @Override
        public int getItemCount() {
            return timeItems.size();
        }

        /**
         * Changes one slot's time without redrawing, so callers notify afterwards, as
         * applyPickedTime does.
         */
        public void setTimeAt(String time, int index){
            timeItems.get(index).setTime(time);
        }

        /**
         * Copies the new items into the same list object, so lists obtained from getTimeItems stay
         * current, then redraws every row.
         */
        public void setTimeItems(List<ReminderTimesModel> newItems){
            timeItems.clear();
            timeItems.addAll(newItems);
            notifyDataSetChanged();
        }

        public class TimesViewHolder extends RecyclerView.ViewHolder{
            public TextView reminderText;
            public TextView timeText;
            public TimesViewHolder(View itemView) {
                super(itemView);
                reminderText = (TextView)itemView.findViewById(R.id.tv_reminder);
                timeText = (TextView)itemView.findViewById(R.id.tv_time);
            }
        }
    }

    /**
     * Builds one TrainingDetailItem per selected day and daily slot, with day code i+1 and the
     * time from slot j. With days at indices 0 and 2 selected and timeAtDay 2, it yields four
     * items: day "1" with slots 0 and 1, then day "3" with slots 0 and 1. The times list must hold
     * at least timeAtDay slots, which setupTimesList provides.
     */
    public final void collectReminderDetails(){
        List<ReminderTimesModel> timesItems = timesAdapter.getTimeItems();
        List<TrainingDetailItem> tmpList = new ArrayList<>();
        for (int i = 0; i < countItems.size(); i++) {
            ReminderCountModel m = countItems.get(i);
            if(m.isSelected()){
                for (int j = 0; j < targetItem.timeAtDay; j++) {
                    TrainingDetailItem tdm = new TrainingDetailItem(0, timesItems.get(j).getTime(), String.valueOf(i+1));
                    tmpList.add(tdm);
                }
            }
        }
        // The activity's own list is refilled in place when present. The plan model receives the
        // new list and the start date in both formats.
        if(reminderList != null){
            reminderList.clear();
            reminderList.addAll(tmpList);
        }
        planModel.setReminderList(tmpList);
        planModel.setStartDateAxaFormat(startDateAxaFormat);
        planModel.setStartDate(DateHelper.getDateAsJson(new Date(calendar.getTimeInMillis())));
        // Hides the creating overlay, because this also runs at the end of the create sequence.
        creatingView.setVisibility(View.GONE);
    }

    /**
     * These static helpers pass straight through to the activity's fields and methods.
     * DelayedResultRunnable reaches the activity through several of them.
     */
    public static RelativeLayout getBlurRootView(TrainingSaveActivity activity) {
        return activity.blurRootView;
    }

    public static void callCollectReminderDetails(TrainingSaveActivity activity) {
        activity.collectReminderDetails();
    }

    public static CountAdapter getCountAdapter(TrainingSaveActivity activity) {
        return activity.countAdapter;
    }

    /**
     * Like the other setters here, it returns the value it stored.
     */
    public static int setSelectedTimeIndex(TrainingSaveActivity activity, int selectedTimeIndex) {
        activity.selectedTimeIndex = selectedTimeIndex;
        return selectedTimeIndex;
    }

    public static void openTimePicker(TrainingSaveActivity activity) {
        activity.showTimePicker();
    }

    public static int getPickedHour(TrainingSaveActivity activity) {
        return activity.pickedHour;
    }

    public static int setPickedHour(TrainingSaveActivity activity, int pickedHour) {
        activity.pickedHour = pickedHour;
        return pickedHour;
    }

    public static int getPickedMinute(TrainingSaveActivity activity) {
        return activity.pickedMinute;
    }

    public static int setPickedMinute(TrainingSaveActivity activity, int pickedMinute) {
        activity.pickedMinute = pickedMinute;
        return pickedMinute;
    }

    public static void callOpenTrainingPlanScreen(TrainingSaveActivity activity, boolean isCreated) {
        activity.openTrainingPlanScreen(isCreated);
    }

    public static void callApplyPickedTime(TrainingSaveActivity activity) {
        activity.applyPickedTime();
    }

    public static Button getContinueButton(TrainingSaveActivity activity) {
        return activity.continueButton;
    }

    public static ImageView getLoadingImage(TrainingSaveActivity activity) {
        return activity.loadingImage;
    }

    public static TextView getLoadingText(TrainingSaveActivity activity) {
        return activity.loadingText;
    }

    /**
     * DelayedResultRunnable uses this to queue the second step of the sequence.
     */
    public static void callScheduleDelayedResult(TrainingSaveActivity activity, int delayMillis, boolean openPlan) {
        activity.scheduleDelayedResult(delayMillis, openPlan);
    }

    /**
     * Returns the live countItems list, typed as a raw List.
     */
    public static List getCountItems(TrainingSaveActivity activity) {
        return activity.countItems;
    }

    public static GetTrainingTargetListResponse.TrainingTargetItem getTargetItem(TrainingSaveActivity activity) {
        return activity.targetItem;
    }

    public static void callEnableContinueButton(TrainingSaveActivity activity) {
        activity.enableContinueButton();
    }
}
