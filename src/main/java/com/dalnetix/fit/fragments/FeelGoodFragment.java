/*
 * Drives a health dashboard screen with step, water, workout and medicine reminder summaries, plus
 * oxygen, pulse and respiration mini-charts, and routes taps to the matching activities. On view
 * creation it binds every view and fires four service requests. Their answers all arrive in
 * onServiceCompleteSuccessfully, which uses the ServiceType to fill or hide one section each. Step
 * bars come from Google Fit: a step reminder with a positive id leads to connectGoogleFit, then
 * readStepHistory for earlier days and readGoogleFitSteps for today, both appending to the shared
 * googleFitSteps list that DailyStepAdapter draws against stepTarget. Results from launched
 * activities and dialogs come back through onActivityResult and onDismissed, which rerun the
 * matching request.
 */
package com.dalnetix.fit.fragments;

import net.rentarex.state.ClickTracker;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Measurement.Response.GetBreathMeasurementResponse;
import com.dalnetix.fit.Model.DataTransferObject.Measurement.Response.GetOxygenMeasurementResponse;
import com.dalnetix.fit.Model.DataTransferObject.Measurement.Response.GetPulseMeasurementResponse;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Response.MedicineReminderDailyReport;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Response.MedicineReminderDailyReportResponse;
import com.dalnetix.fit.Model.DataTransferObject.StepReminder.GetStepReminderResponse;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Response.GetMyTrainingVideoListResponse;
import com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Response.GetWaterReminderSummaryResponse;
import com.dalnetix.fit.Model.Enum.JourneyActionType;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.SessionManager;
import com.dalnetix.fit.Model.custom.GoogleFitStepModel;
import com.dalnetix.fit.Model.custom.UserDataModel;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.DeviceUtils;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.Utility.Views.CustomControl.RecyclerItemClickListener;
import com.dalnetix.fit.activity.feelgood.AddNewMedicineActivity;
import com.dalnetix.fit.activity.feelgood.AddNewWaterActivity;
import com.dalnetix.fit.activity.feelgood.AllTrainingActivity;
import com.dalnetix.fit.activity.feelgood.AllTrainingPlanActivity;
import com.dalnetix.fit.activity.feelgood.MedicineCalendarActivity;
import com.dalnetix.fit.activity.feelgood.PlanYourDaySummaryActivity;
import com.dalnetix.fit.activity.feelgood.StepDetailActivity;
import com.dalnetix.fit.activity.feelgood.StepTargetActivity;
import com.dalnetix.fit.activity.feelgood.TrainingDetailActivity;
import com.dalnetix.fit.activity.feelgood.TrainingLevelActivity;
import com.dalnetix.fit.activity.feelgood.WaterDetailActivity;
import com.dalnetix.fit.activity.feelgood.WaterTargetActivity;
import com.dalnetix.fit.activity.main.MainActivity;
import com.dalnetix.fit.activity.measurements.BloodOxygenActivity;
import com.dalnetix.fit.activity.measurements.PulseMeasurementActivity;
import com.dalnetix.fit.activity.measurements.RespiratoryRateActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import app.ui.adapter.MedicineReminderAdapter;
import app.quanefen.BaseFragment;
import app.quanefen.GoogleFitDialogFragment;
import app.quanefen.MedicineDetailDialog;
import app.navigation.AppState;
import app.navigation.NavigationHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class FeelGoodFragment extends BaseFragment implements View.OnClickListener, ServiceBase.ServiceDelegate, MedicineDetailDialog.DismissListener {
    /**
     * Each request method replaces this field with a fresh ServiceFactory built with this fragment
     * as its delegate. The field therefore holds only the factory of the most recent request.
     */
    public ServiceFactory serviceFactory;

    /**
     * Request code for the Google Fit permission prompt. onActivityResult compares it with the
     * five instance codes on the line declaring stepTargetRequestCode; the six values 1 to 6
     * differ, so each result reaches exactly one branch.
     */
    public static int googleFitRequestCode = 1;

    /**
     * Built in connectGoogleFit and read again by readGoogleFitSteps. It stays null until
     * connectGoogleFit has run, so the step-reading chain must start from there or from the
     * permission result that follows it.
     */
    public FitnessOptions fitnessOptions;
    /**
     * Each measurement kind has three bar views with date labels, a baseline line, a latest-value
     * text and a reference text. bindOxygenViews, bindPulseViews and bindRespirationViews fill
     * these groups from the same child ids inside three different layouts.
     */
    public View oxygenDayOneGraph;
    public View oxygenDayTwoGraph;
    public View oxygenDayThreeGraph;
    public View oxygenLineGraph;
    public TextView oxygenDayOneDate;
    public TextView oxygenDayTwoDate;
    public TextView oxygenDayThreeDate;
    public TextView oxygenUserValue;
    public TextView oxygenRefValue;

    public RecyclerView workoutRecycler;
    public RecyclerView medicineRecycler;
    public RecyclerView dailyStepRecycler;
    public View pulseDayOneGraph;
    public View pulseDayTwoGraph;
    public View pulseDayThreeGraph;
    public View pulseLineGraph;
    public TextView pulseDayOneDate;
    public TextView pulseDayTwoDate;
    public TextView pulseDayThreeDate;
    public TextView pulseUserValue;
    public TextView pulseRefValue;
    public View respirationDayOneGraph;
    public View respirationDayTwoGraph;
    public View respirationDayThreeGraph;
    public View respirationLineGraph;
    public TextView respirationDayOneDate;
    public TextView respirationDayTwoDate;
    public TextView respirationDayThreeDate;
    public TextView respirationUserValue;
    public TextView respirationRefValue;
    /**
     * Holds the last step reminder whose reply reported success. The handler reads its id and
     * target from here.
     */
    public GetStepReminderResponse stepReminder;
    /**
     * Replaced by a new adapter for every non-empty training list response and null before that.
     * The workout list view stays hidden until then, so its item click listener has nothing to
     * read from earlier.
     */
    public WorkoutAdapter workoutAdapter;
    public MedicineReminderAdapter medicineAdapter;
    public DailyStepAdapter dailyStepAdapter;
    /**
     * Abbreviated weekday name for today, computed once in bindViews with the default locale and
     * time zone. DailyStepAdapter compares it with each entry's short day to colour today's bar.
     */
    public String todayShortDay;

    public TextView scheduleTitle, scheduleDetail, scheduleDetail2;
    public TextView accessGoogleFitText, stepTodayText, waterTodayText;
    public CardView waterTargetCard, exerciseCard, stepTargetCard, medicineCard, pulseCard, respirationCard, bloodOxygenCard;
    public LinearLayout waterReminderView, stepTargetView, addExerciseLayout, medicineReminderView, myTrainingListView,
            oxygenLayout, pulseLayout, respirationLayout;
    public TextView viewAllWorkoutsText, notificationText, drinkingWaterText, targetAmountText, stepCurrentAmountText, stepTargetAmountText;
    /**
     * waterRequestCode is shared by openAddWater and openWaterTarget, so a RESULT_OK from either
     * screen reloads the water summary. Step detail and medicine calendar results trigger a reload
     * whatever their result code.
     */
    public int stepTargetRequestCode = 4, waterRequestCode = 2, stepDetailRequestCode = 3, addMedicineRequestCode = 5, medicineCalendarRequestCode = 6;
    /**
     * Set by updatePlanSection from the stored user data. openDaySchedule branches on it, so a tap
     * before the first service response sees false.
     */
    public boolean hasExistingPlan = false;
    /**
     * Grows by one entry per addStepEntry call, and this class never clears it. readGoogleFitSteps
     * hands this same list object to AppState, so the cached list and this field are one list.
     */
    public List<GoogleFitStepModel> googleFitSteps = new ArrayList<>();

    /**
     * Stays 0 until a step reminder with a positive id arrives. refreshStepData does nothing while
     * it is 0, and DailyStepAdapter divides step counts by it when sizing bars.
     */
    public int stepTarget = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // bindViews has to finish before the requests below start, because every response handler
        // writes into the views it looks up.
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        JourneyType journeyType = JourneyType.FeelGoodHomepage;
        Helper.sendInsiderLogGeneralBasicForMainCategory("iyi_hisset", journeyType);

        // AppState keeps the index of the last shown page, and this screen is page 3. The journey
        // call, using the fragment name SessionManager lists at the previous index, fires only
        // when arriving from another page. Setting 3 afterwards keeps a re-entry into this same
        // page from logging again.
        int lastPage = AppState.getInstance().getPageSize();
        if (lastPage != 3) {
            Helper.callJourneyService(SessionManager.getInstance().fragmentNames.get(lastPage), journeyType, JourneyActionType.None, true);
        }
        AppState.getInstance().setPageSize(3);

        // One loading indicator covers four independent requests. Each response handler touches
        // only its own section plus the shared plan header, so the replies may arrive in any
        // order.
        showLoading();
        requestStepReminder();
        requestWaterReminder();
        requestMyTrainingVideos();
        requestMedicineReport();
    }

    /**
     * Looks up every view the screen uses and gives the tappable ones this fragment as their click
     * listener; onClick then tells them apart by view id. It also creates the medicine and daily
     * step adapters, which start empty.
     */
    public final void bindViews(View view) {
        viewAllWorkoutsText = (TextView) view.findViewById(R.id.tv_view_all_workouts);
        viewAllWorkoutsText.setOnClickListener(this);

        stepTodayText = view.findViewById(R.id.tv_step_today);
        waterTodayText = view.findViewById(R.id.tv_water_today);
        // Both "today" labels get the purple gradient text from Helper.getPurpleGradientColor,
        // which is given the TextView it will be shown in.
        stepTodayText.setText(Helper.getPurpleGradientColor(stepTodayText, getString(R.string.title_today)));
        waterTodayText.setText(Helper.getPurpleGradientColor(waterTodayText, getString(R.string.title_today)));

        scheduleTitle = (TextView) view.findViewById(R.id.tv_title_schedule);
        scheduleDetail = (TextView) view.findViewById(R.id.tv_detail_schedule);
        scheduleDetail2 = (TextView) view.findViewById(R.id.tv_detail_schedule2);

        View scheduleButton = view.findViewById(R.id.ll_shedule_your_day);
        scheduleButton.setOnClickListener(this);

        accessGoogleFitText = (TextView) view.findViewById(R.id.tv_access_googlefit);
        accessGoogleFitText.setOnClickListener(this);

        waterTargetCard = (CardView) view.findViewById(R.id.cardview_set_water_target);
        exerciseCard = (CardView) view.findViewById(R.id.cardview_add_exercise);
        stepTargetCard = (CardView) view.findViewById(R.id.cardview_set_step_target);
        medicineCard = (CardView) view.findViewById(R.id.cardview_add_medicine);
        bloodOxygenCard = (CardView) view.findViewById(R.id.cardview_measure_blood_oxygen);
        pulseCard = (CardView) view.findViewById(R.id.cardview_measure_pulse);
        respirationCard = (CardView) view.findViewById(R.id.cardview_measure_respiration);
        waterReminderView = (LinearLayout) view.findViewById(R.id.ll_water_reminder_full_view);
        stepTargetView = (LinearLayout) view.findViewById(R.id.ll_step_target_full_view);
        myTrainingListView = (LinearLayout) view.findViewById(R.id.ll_my_training_list_view);
        // The workout list starts hidden; only a non-empty training list response shows it and
        // hides the add-exercise card.
        myTrainingListView.setVisibility(View.GONE);
        medicineReminderView = (LinearLayout) view.findViewById(R.id.ll_view_medicine_reminder);

        addExerciseLayout = (LinearLayout) view.findViewById(R.id.ll_add_exercise);
        addExerciseLayout.setOnClickListener(this);

        notificationText = (TextView) view.findViewById(R.id.tv_notification);
        drinkingWaterText = (TextView) view.findViewById(R.id.tv_drinking_water);
        targetAmountText = (TextView) view.findViewById(R.id.tv_target_amount);
        stepCurrentAmountText = (TextView) view.findViewById(R.id.tv_step_current_amount);
        stepTargetAmountText = (TextView) view.findViewById(R.id.tv_step_target_amount);

        workoutRecycler = (RecyclerView) view.findViewById(R.id.recyclerview_my_workout);
        LinearLayoutManager workoutLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        workoutRecycler.setLayoutManager(workoutLayoutManager);
        // A tapped workout is sent to TrainingDetailActivity as the adapter's item at that
        // position, with a flag marking it as one of the user's own training videos. It works only
        // once workoutAdapter has been set by the training list response.
        RecyclerItemClickListener workoutItemClickListener = new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                JourneyType current = JourneyType.FeelGoodHomepage;
                JourneyType next = JourneyType.FeelGoodTrainingDetail;
                Helper.callJourneyService(current, next);

                Intent intent = new Intent(getContext(), TrainingDetailActivity.class);
                intent.putExtra("mytraining", workoutAdapter.getItem(position));
                intent.putExtra("myTraningVideo", true);
                startActivity(intent);
            }
        });
        workoutRecycler.addOnItemTouchListener(workoutItemClickListener);

        medicineRecycler = (RecyclerView) view.findViewById(R.id.recyclerview_my_medicines);
        LinearLayoutManager medicineLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        medicineRecycler.setLayoutManager(medicineLayoutManager);
        // Starts with an empty list. bindMedicineReport later fills it, or the daily report branch
        // resets it to empty when the report is missing.
        medicineAdapter = new MedicineReminderAdapter(getContext(), true, new ArrayList<>());
        medicineRecycler.setAdapter(medicineAdapter);
        RecyclerItemClickListener medicineItemListener = new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The position is passed on as the adapter index; showMedicineDetailDialog reads
                // the reminder at that index.
                showMedicineDetailDialog(position);
            }
        });
        medicineRecycler.addOnItemTouchListener(medicineItemListener);

        dailyStepRecycler = (RecyclerView) view.findViewById(R.id.recyclerview_daily_steps);
        LinearLayoutManager dailyStepsLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        dailyStepRecycler.setLayoutManager(dailyStepsLayoutManager);
        todayShortDay = new SimpleDateFormat("EEE").format(new Date());
        // Stays empty until updateDailyStepGraph hands it Google Fit entries.
        dailyStepAdapter =  new DailyStepAdapter();
        dailyStepRecycler.setAdapter(dailyStepAdapter);

        View setWaterTarget = view.findViewById(R.id.ll_set_water_target);
        setWaterTarget.setOnClickListener(this);
        View addWaterButton = view.findViewById(R.id.ll_add_water);
        addWaterButton.setOnClickListener(this);
        View stepTargetButton = view.findViewById(R.id.ll_set_step_target);
        stepTargetButton.setOnClickListener(this);
        View addWaterBottomButton = view.findViewById(R.id.btn_add_water);
        addWaterBottomButton.setOnClickListener(this);
        View stepInfoButton = view.findViewById(R.id.ll_step_info_view);
        stepInfoButton.setOnClickListener(this);
        View viewWorkoutCalendarText = view.findViewById(R.id.tv_view_workout_calendar);
        viewWorkoutCalendarText.setOnClickListener(this);
        View addMedicineButton = view.findViewById(R.id.ll_add_medicine);
        addMedicineButton.setOnClickListener(this);

        // Health Info
        View measureOxygenButton = view.findViewById(R.id.ll_measure_blood_oxygen);
        measureOxygenButton.setOnClickListener(this);
        View measurePulseButton = view.findViewById(R.id.ll_measure_pulse);
        measurePulseButton.setOnClickListener(this);
        View measureRespirationButton = view.findViewById(R.id.ll_measure_respiration);
        measureRespirationButton.setOnClickListener(this);

        View medicineCalendarButton = view.findViewById(R.id.tv_view_medicine_calendar);
        medicineCalendarButton.setOnClickListener(this);

        oxygenLayout = (LinearLayout) view.findViewById(R.id.ll_measurement_have_blood_oxy);
        // The three measurement layouts contain identical child ids, so each bind method searches
        // only inside its own layout. Each layout is also clickable and shares the onClick branch
        // of its measure button, which opens the same measurement screen.
        bindOxygenViews(oxygenLayout);
        oxygenLayout.setOnClickListener(this);

        pulseLayout = (LinearLayout) view.findViewById(R.id.ll_measurement_have_pulse);
        bindPulseViews(pulseLayout);
        pulseLayout.setOnClickListener(this);

        respirationLayout = (LinearLayout) view.findViewById(R.id.ll_measurement_have_resp);
        bindRespirationViews(respirationLayout);
        respirationLayout.setOnClickListener(this);

        // The whole measurement section is hidden.
        view.findViewById(R.id.ll_measurement_all_layout).setVisibility(View.GONE);
    }

    /**
     * Searching from oxygenLayout instead of the root view keeps these lookups from matching the
     * pulse or respiration views, which reuse the same ids.
     */
    public final void bindOxygenViews(LinearLayout oxygenLayout) {
        CardView measurementHaveCardView = (CardView) oxygenLayout.findViewById(R.id.cv_measurement_have);
        oxygenDayOneGraph = oxygenLayout.findViewById(R.id.day_one_graph);
        oxygenDayTwoGraph = oxygenLayout.findViewById(R.id.day_two_graph);
        oxygenDayThreeGraph = oxygenLayout.findViewById(R.id.day_three_graph);
        oxygenDayOneDate = (TextView) oxygenLayout.findViewById(R.id.day_one_date);
        oxygenDayTwoDate = (TextView) oxygenLayout.findViewById(R.id.day_two_date);
        oxygenDayThreeDate = (TextView) oxygenLayout.findViewById(R.id.day_three_date);
        oxygenLineGraph = oxygenLayout.findViewById(R.id.line_graph);
        oxygenUserValue = (TextView) oxygenLayout.findViewById(R.id.tv_user_value);
        oxygenRefValue = (TextView) oxygenLayout.findViewById(R.id.tv_ref_value);
    }

    /**
     * Same lookups as bindOxygenViews, scoped to the pulse layout so the shared ids resolve to the
     * pulse chart's views.
     */
    public final void bindPulseViews(LinearLayout pulseLayout) {
        CardView measurementHaveCardView = (CardView) pulseLayout.findViewById(R.id.cv_measurement_have);

        pulseDayOneGraph = pulseLayout.findViewById(R.id.day_one_graph);
        pulseDayTwoGraph = pulseLayout.findViewById(R.id.day_two_graph);
        pulseDayThreeGraph = pulseLayout.findViewById(R.id.day_three_graph);

        pulseDayOneDate = (TextView) pulseLayout.findViewById(R.id.day_one_date);
        pulseDayTwoDate = (TextView) pulseLayout.findViewById(R.id.day_two_date);
        pulseDayThreeDate = (TextView) pulseLayout.findViewById(R.id.day_three_date);

        pulseLineGraph = pulseLayout.findViewById(R.id.line_graph);
        pulseUserValue = (TextView) pulseLayout.findViewById(R.id.tv_user_value);
        pulseRefValue = (TextView) pulseLayout.findViewById(R.id.tv_ref_value);
    }

    /**
     * Same lookups as bindOxygenViews, scoped to the respiration layout so the shared ids resolve
     * to the respiration chart's views.
     */
    public final void bindRespirationViews(LinearLayout respirationLayout) {
        CardView measurementHaveCardView = (CardView) respirationLayout.findViewById(R.id.cv_measurement_have);

        respirationDayOneGraph = respirationLayout.findViewById(R.id.day_one_graph);
        respirationDayTwoGraph = respirationLayout.findViewById(R.id.day_two_graph);
        respirationDayThreeGraph = respirationLayout.findViewById(R.id.day_three_graph);

        respirationDayOneDate = (TextView) respirationLayout.findViewById(R.id.day_one_date);
        respirationDayTwoDate = (TextView) respirationLayout.findViewById(R.id.day_two_date);
        respirationDayThreeDate = (TextView) respirationLayout.findViewById(R.id.day_three_date);

        respirationLineGraph = respirationLayout.findViewById(R.id.line_graph);
        respirationUserValue = (TextView) respirationLayout.findViewById(R.id.tv_user_value);
        respirationRefValue = (TextView) respirationLayout.findViewById(R.id.tv_ref_value);
    }

    /**
     * Asks for read access to raw step deltas and to their aggregate, which are the two types
     * readStepHistory requests. When the account already holds them, step data is refreshed at
     * once. Otherwise the permission prompt is started with googleFitRequestCode, and
     * onActivityResult calls refreshStepData only on RESULT_OK.
     */
    public final void connectGoogleFit() {
        FitnessOptions.Builder builder = FitnessOptions.builder();
        builder.addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ);
        builder.addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ);
        // Stored in the field because readGoogleFitSteps later builds its account from the same
        // options.
        fitnessOptions = builder.build();

        // Check if the user has permissions to talk to Google Fit
        GoogleSignInAccount googleSignInAccount = GoogleSignIn.getAccountForExtension(getContext(), fitnessOptions);

        if (!GoogleSignIn.hasPermissions(googleSignInAccount, fitnessOptions)) {
            GoogleSignIn.requestPermissions(
                    this, googleFitRequestCode, googleSignInAccount, fitnessOptions);
        } else {
            refreshStepData();
        }
    }

    public final void refreshStepData() {
        // This preference is what updateGoogleFitVisibility reads on resume to hide the Google Fit
        // access link.
        Helper.setBooleanPreference("allowAccessGoogleFit", true);
        // Without a positive target the bars cannot be sized, so nothing is read. The handler sets
        // stepTarget before it calls connectGoogleFit for that reason.
        if (stepTarget > 0) {
            List<GoogleFitStepModel> googleFitStepModels = AppState.getInstance().getGoogleFitSteps();
            // A non-empty list cached in AppState is drawn directly and skips the Google Fit
            // reads. Otherwise readStepHistory runs, which chains on to today's total.
            if (googleFitStepModels != null && !googleFitStepModels.isEmpty()) {
                updateDailyStepGraph(googleFitStepModels);
            } else {
                readStepHistory();
            }
        }
    }

    /**
     * Turns one step count and timestamp into a GoogleFitStepModel and appends it to
     * googleFitSteps. The long day, the "dd MMMM" date and the short day are all formatted in UTC
     * with the default locale, so a timestamp at midnight UTC is labelled with that UTC day
     * whatever the device zone is. The carbon text comes from Helper.getCarbonRate for the count,
     * the title_co2_2 string and the kg string, and ends in " /".
     */
    public final void addStepEntry(int value, long time) {
        SimpleDateFormat f = new SimpleDateFormat("dd MMMM", Locale.getDefault());
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat fullDay = new SimpleDateFormat("EEEE", Locale.getDefault());
        fullDay.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat shortDay = new SimpleDateFormat("EEE", Locale.getDefault());
        shortDay.setTimeZone(TimeZone.getTimeZone("UTC"));
        GoogleFitStepModel googleFitStep = new GoogleFitStepModel();
        googleFitStep.setStepValue(value);
        double carbonRate = Helper.getCarbonRate(value);
        String carbonKgValue = getString(R.string.title_co2_2, decimalFormat.format(carbonRate));
        String carbonUnit = " /";
        SpannableString ss1 =  new SpannableString(carbonKgValue);
        ss1.setSpan(new RelativeSizeSpan(0.5f), ss1.length() - 1, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        carbonKgValue = String.format("%s %s" + carbonUnit, ss1.toString(), getString(R.string.title_kg));
        googleFitStep.setCarbonRateKg(carbonKgValue);
        googleFitStep.setLongDay(fullDay.format(time));
        googleFitStep.setTime(f.format(time));
        googleFitStep.setShortDay(shortDay.format(time));
        googleFitSteps.add(googleFitStep);
    }

    /**
     * Appends one entry for every data point in the set. The point's first field is read as an int
     * step count, and the point's start time is used as its timestamp.
     */
    public final void addStepsFromDataSet(DataSet dataSet){
        for (DataPoint dp : dataSet.getDataPoints()) {
            List<Field> fields = dp.getDataType().getFields();
            int frequencyFirstField = dp.getValue(fields.get(0)).asInt();
            addStepEntry(frequencyFirstField, dp.getStartTime(TimeUnit.MILLISECONDS));
        }
    }

    /**
     * DailyStepAdapter copies the given entries into its own list. Entries appended to
     * googleFitSteps later show only after another call here.
     */
    public final void updateDailyStepGraph(List<GoogleFitStepModel> googleFitStepModels) {
        dailyStepAdapter.setSteps(googleFitStepModels);
    }

    /**
     * Converts breaths per minute into a bar height in dp: 18 gives (18 − 10) × 8 − 5 = 59 and 20
     * gives 75. 11 gives 3, and any value of 10 or less gives a negative number.
     */
    public final int toBreathHeight(int breathValue) {
        return (breathValue - 10) * 8 - 5;
    }

    /**
     * Converts beats per minute into dp with integer arithmetic: 72 gives 360 / 6 = 60, and 75
     * gives 375 / 6 = 62 because the fraction is dropped.
     */
    public final int toPulseHeight(int pulseValue) {
        return pulseValue * 5 / 6;
    }

    /**
     * Reads today's step total. It uses the fitnessOptions field, so connectGoogleFit must have
     * built it first. A missing or empty data set leaves total at 0 and adds no bar entry, but 0
     * is still stored and shown. A failed read shows a warning through onStepInfoFailure.
     */
    public final void readGoogleFitSteps() {
        GoogleSignInAccount googleSignInAccount = GoogleSignIn.getAccountForExtension(getContext(), fitnessOptions);
        Fitness.getHistoryClient(getContext(), googleSignInAccount)
                .readDailyTotal(DataType.TYPE_STEP_COUNT_DELTA)
                .addOnSuccessListener(dataSet -> {
                    int total = 0;
                    if (dataSet != null && dataSet.getDataPoints() != null && !dataSet.getDataPoints().isEmpty()) {
                        // Only the first data point and its first field are used as the daily
                        // total, and its end time dates the entry.
                        DataPoint dataPoint = dataSet.getDataPoints().get(0);
                        List<Field> fields = dataPoint.getDataType().getFields();
                        total = dataPoint
                                .getValue(fields.get(0))
                                .asInt();
                        addStepEntry(total, dataPoint.getEndTime(TimeUnit.MILLISECONDS));
                    }

                    // Stored so that the step reminder handler can show the last known count right
                    // away, before Google Fit answers on a later visit.
                    Helper.setIntegerPreference("googleFitStep", total);
                    // Math.max keeps a negative value from showing; here total is never below 0
                    // unless Google Fit returns one.
                    stepCurrentAmountText.setText(Helper.getPurpleGradientColor(stepCurrentAmountText, Math.max(total, 0) + " ad\u0131m"));
                    Helper.setBooleanPreference("allowAccessGoogleFit", true);
                    // AppState receives this same list object, so a later refreshStepData draws it
                    // from the cache instead of reading history again.
                    AppState.getInstance().setGoogleFitSteps(googleFitSteps);
                    updateDailyStepGraph(googleFitSteps);
                })
                .addOnFailureListener(e -> onStepInfoFailure(e));
    }

    /**
     * Reads step totals for the days before today in daily buckets, appends them, and then calls
     * readGoogleFitSteps for today. The account comes from the last signed-in Google account, not
     * from fitnessOptions.
     */
    public final void readStepHistory() {
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar cal = Calendar.getInstance();
        try {
            // Formatting now as a UTC date and parsing it back drops the time of day, leaving
            // midnight UTC at the start of today's UTC date. If the parse fails the calendar keeps
            // the current time.
            cal.setTime(format.parse(format.format(new Date())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long endTime = cal.getTimeInMillis();
        // The window ends at today's UTC midnight and starts four days before it. With one-day
        // buckets that gives up to four past days; today's entry is added by readGoogleFitSteps.
        cal.add(Calendar.DAY_OF_MONTH, -4);
        long startTime = cal.getTimeInMillis();
        DataReadRequest.Builder readRequestBuilder = new DataReadRequest.Builder();
        // Step deltas are aggregated into one bucket per day.
        readRequestBuilder.aggregate(DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA);
        readRequestBuilder.setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS);
        readRequestBuilder.bucketByTime(1, TimeUnit.DAYS);
        DataReadRequest readRequest = readRequestBuilder.build();
        Fitness
                .getHistoryClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getContext()))
                .readData(readRequest)
                .addOnSuccessListener(new OnSuccessListener<DataReadResponse>() {
                    @Override
                    public void onSuccess(DataReadResponse dataReadResponse) {
                        for (Bucket bucket : dataReadResponse.getBuckets()) {
                            List<DataSet> dataSets = bucket.getDataSets();
                            for (DataSet dataSet : dataSets) {
                                addStepsFromDataSet(dataSet);
                            }
                        }
                        // Called only inside onSuccess, after the history entries are appended, so
                        // today's entry comes last in googleFitSteps. When the history read fails,
                        // today's total is not read either.
                        readGoogleFitSteps();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {

                    }
                })
                .addOnCompleteListener(new OnCompleteListener<DataReadResponse>() {
                    @Override
                    public void onComplete(Task<DataReadResponse> task) {
                    }
                });
    }

    /**
     * Uses waterRequestCode, so a RESULT_OK from the add-water screen reloads the water summary.
     */
    public final void openAddWater() {
        Helper.callJourneyService(JourneyType.FeelGoodHomepage, JourneyType.FeelGoodEnterWater);

        Intent intent = new Intent(getContext(), AddNewWaterActivity.class);
        startActivityForResult(intent, waterRequestCode);
    }

    /**
     * Shares waterRequestCode with openAddWater; the isCalledFromHome extra tells the target
     * screen it was opened from here.
     */
    public final void openWaterTarget() {
        JourneyType current = JourneyType.FeelGoodHomepage;
        JourneyType next = JourneyType.FeelGoodWaterTarget;
        Helper.callJourneyService(current, next);

        Helper.sendInsiderLogGeneralBasicForSubCategory("su_hatirlatici", next);

        Intent intent = new Intent(getContext(), WaterTargetActivity.class);
        intent.putExtra("isCalledFromHome", true);
        startActivityForResult(intent, waterRequestCode);
    }

    /**
     * Shows a blocking Google Fit prompt over a blurred background. It is not cancelable, so only
     * its close or allow button dismisses it. Both buttons remove the blur, and the listeners are
     * attached in onShow once the dialog's views exist. Allowing access connects to Google Fit
     * when Helper.isGoogleFitInstalled says the app is present, and otherwise shows
     * GoogleFitDialogFragment.
     */
    public final void showGoogleFitDialog() {
        ((MainActivity) getActivity()).showBlurBackground();

        AlertDialog.Builder googleFitDialogBuilder = new AlertDialog.Builder(getActivity());
        View googleFitDialogView = getLayoutInflater().inflate(R.layout.dialog_google_fit, null);
        googleFitDialogBuilder.setView(googleFitDialogView);

        ImageView closeView = (ImageView) googleFitDialogView.findViewById(R.id.iv_close);
        Button allowAccessButton = (Button) googleFitDialogView.findViewById(R.id.btn_allow_access);

        AlertDialog dialog = googleFitDialogBuilder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        dialog.setCancelable(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.onClickEnter(view);
                        try {
                            dialog.dismiss();
                            ((MainActivity) getActivity()).hideBlurBackground();
                        } finally {
                            ClickTracker.onClickExit();
                        }
                    }
                });

                allowAccessButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.onClickEnter(view);
                        try {
                            dialog.dismiss();
                            ((MainActivity) getActivity()).hideBlurBackground();
                            if (Helper.isGoogleFitInstalled(getActivity().getPackageManager())) {
                                connectGoogleFit();
                            } else {
                                GoogleFitDialogFragment googleFitDialogFragment = new GoogleFitDialogFragment();
                                googleFitDialogFragment.show(getParentFragmentManager(), "GoogleFitDialogFragment");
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

    /**
     * Shows the same step warning whatever exception the read failed with.
     */
    private void onStepInfoFailure(Exception e) {
        showWarningMessage(getString(R.string.warning_could_not_step_info));
    }

    /**
     * Each request method builds its own ServiceFactory with this fragment as delegate and starts
     * one call. The reply is matched by ServiceType in onServiceCompleteSuccessfully; this one
     * answers as GetStepReminder.
     */
    public final void requestStepReminder() {
        serviceFactory = new ServiceFactory(this);
        serviceFactory.getStepReminder();
    }

    /**
     * Answered as GetWaterReminderSummary; also called from onResume and after the water screens
     * return RESULT_OK.
     */
    public final void requestWaterReminder() {
        serviceFactory = new ServiceFactory(this);
        serviceFactory.getWaterReminderSummary();
    }

    /**
     * Answered as GetMyTrainingVideoList; nothing in this class reloads it after view creation.
     */
    public final void requestMyTrainingVideos() {
        serviceFactory = new ServiceFactory(this);
        serviceFactory.getMyTrainingVideoList();
    }

    /**
     * Answered as GetDailyReport; also reloaded after a medicine dialog closes without cancelling
     * and after the medicine screens return.
     */
    public final void requestMedicineReport() {
        serviceFactory = new ServiceFactory(this);
        serviceFactory.getMedicineDailyReport();
    }

    @Override
    public void onDismissed(DialogInterface dialog, boolean isCancelled) {
        ((MainActivity) getActivity()).hideBlurBackground();
        if (!isCancelled) {
            showLoading();
            requestMedicineReport();
        }
    }

    @Override
    public void onServiceCompleteSuccessfully(Object response, ServiceType serviceType) {
        dismissProgressDialog();
        // A null response with no error leaves the progress dialog closed and says so.
        if (response == null) {
            showNullResponse();
            return;
        }

        if (serviceType == ServiceType.GetStepReminder) {
            GetStepReminderResponse reminderResponse = (GetStepReminderResponse) response;
            if (reminderResponse.isSuccessful) {
                stepReminder = reminderResponse;
                // Only a successful reply with a positive id counts as an existing reminder. Any
                // other reply leaves the set-target card as laid out and stepTarget at 0.
                if (stepReminder.id > 0) {
                    updatePlanSection();

                    stepTargetView.setVisibility(View.VISIBLE);
                    stepTargetCard.setVisibility(View.GONE);
                    // stepTarget must be set before connectGoogleFit, because refreshStepData
                    // skips the Google Fit reads while the target is 0.
                    stepTarget = stepReminder.target;
                    stepTargetAmountText.setText(String.format("/ %s", stepTarget));
                    // Shows the count stored by the last readGoogleFitSteps until Google Fit
                    // answers again.
                    int googleFitSteps = Helper.getIntegerPreference("googleFitStep");
                    stepCurrentAmountText.setText(Helper.getPurpleGradientColor(stepCurrentAmountText, Math.max(googleFitSteps, 0) + " ad\u0131m"));

                    connectGoogleFit();
                }
            }
        } else if (serviceType == ServiceType.GetWaterReminderSummary) {
            GetWaterReminderSummaryResponse reminderResponse = (GetWaterReminderSummaryResponse) response;
            if (reminderResponse.isSuccessful) {
                updatePlanSection();
                waterTargetCard.setVisibility(View.GONE);
                waterReminderView.setVisibility(View.VISIBLE);

                logWaterTarget(reminderResponse.data.target);

                // Reaching the target shows the congratulation text: a target of 2000 with 2000
                // occurred qualifies, while 1500 occurred shows the next reminder time string from
                // the reply.
                if (reminderResponse.data.target <= reminderResponse.data.occured) {
                    notificationText.setText(getString(R.string.title_water_reminder_congrats));
                } else {
                    notificationText.setText(reminderResponse.data.nearestRealTimeStr);
                }

                drinkingWaterText.setText(Helper.getPurpleGradientColor(drinkingWaterText, Helper.getLiterFormat(reminderResponse.data.occured)));
                targetAmountText.setText(String.format("/ %s", Helper.getLiterFormat(reminderResponse.data.target)));
            }
        } else if (serviceType == ServiceType.GetMyTrainingVideoList) {
            GetMyTrainingVideoListResponse myTrainingVideoResponse = (GetMyTrainingVideoListResponse) response;
            if (myTrainingVideoResponse.isSuccessful) {
                // An empty or missing list returns before updatePlanSection, and the list view
                // stays hidden behind the add-exercise card.
                if (myTrainingVideoResponse.myTrainingVideoList == null ||
                        myTrainingVideoResponse.myTrainingVideoList.isEmpty()) {
                    return;
                }

                updatePlanSection();

                List<GetMyTrainingVideoListResponse.MyTrainingVideoItem> itemList = new ArrayList<>();
                // The reply groups videos in nested lists; they are flattened in order into one
                // list for the horizontal recycler.
                for (List<GetMyTrainingVideoListResponse.MyTrainingVideoItem> items : myTrainingVideoResponse.myTrainingVideoList) {
                    itemList.addAll(items);
                }

                // Only the first item of each run of equal detailDay values shows its day name.
                // Days 1, 1, 2, 2 give true, false, true, false. previousDay starts at 0, so a
                // first item with detailDay 0 shows no name.
                int previousDay = 0;
                for (GetMyTrainingVideoListResponse.MyTrainingVideoItem item : itemList) {
                    item.showDayName = false;
                    if (item.detailDay != previousDay) {
                        item.showDayName = true;
                    }
                    previousDay = item.detailDay;
                }

                sendBooleanInsiderLog(itemList.size() > 0, "egzersizlerim");

                workoutAdapter = new WorkoutAdapter(itemList);
                workoutRecycler.setAdapter(workoutAdapter);

                myTrainingListView.setVisibility(View.VISIBLE);
                exerciseCard.setVisibility(View.GONE);
            }
        } else if (serviceType == ServiceType.GetDailyReport) {
            // Runs before the success check, so the plan header is refreshed even when the report
            // is empty or failed.
            updatePlanSection();

            MedicineReminderDailyReportResponse medicineDailyReportResponse = (MedicineReminderDailyReportResponse) response;
            // A failed, missing or empty report clears the adapter and swaps the reminder list for
            // the add-medicine card, then logs that no reminders exist.
            if (!medicineDailyReportResponse.isSuccessful ||
                    (medicineDailyReportResponse.report == null) || medicineDailyReportResponse.report.isEmpty()) {
                medicineAdapter.setReminders(new ArrayList<>());
                medicineReminderView.setVisibility(View.GONE);
                medicineCard.setVisibility(View.VISIBLE);
                sendBooleanInsiderLog(false, "ilac_hatirlaticisi");
                return;
            }

            bindMedicineReport(medicineDailyReportResponse.report);
            sendBooleanInsiderLog(medicineDailyReportResponse.report.size() > 0, "ilac_hatirlaticisi");
        } else if (serviceType == ServiceType.GetOxygenMeasurement) {
            // The three measurement branches share one pattern: a successful non-empty list draws
            // the chart, and anything else hides it and shows the measure card.
            updatePlanSection();

            GetOxygenMeasurementResponse oxygenMeasurementResponse = (GetOxygenMeasurementResponse) response;
            if (oxygenMeasurementResponse.oxygenMeasurementList != null &&
                    !oxygenMeasurementResponse.oxygenMeasurementList.isEmpty() &&
                    oxygenMeasurementResponse.isSuccessful) {
                showOxygenData(oxygenMeasurementResponse);
            } else {
                setOxygenSectionVisible(false);
            }
        } else if (serviceType == ServiceType.GetPulseMeasurement) {
            updatePlanSection();

            GetPulseMeasurementResponse pulseMeasurementResponse = (GetPulseMeasurementResponse) response;
            if (pulseMeasurementResponse.pulseMeasurementList != null &&
                    !pulseMeasurementResponse.pulseMeasurementList.isEmpty() &&
                    pulseMeasurementResponse.isSuccessful) {
                showPulseData(pulseMeasurementResponse);
            } else {
                setPulseSectionVisible(false);
            }
        } else if (serviceType == ServiceType.GetBreathMeasurement) {
            updatePlanSection();

            GetBreathMeasurementResponse breathMeasurementResponse = (GetBreathMeasurementResponse) response;
            if (breathMeasurementResponse.breathMeasurementList != null &&
                    !breathMeasurementResponse.breathMeasurementList.isEmpty() &&
                    breathMeasurementResponse.isSuccessful) {
                showRespirationData(breathMeasurementResponse);
            } else {
                setRespirationSectionVisible(false);
            }
        }
    }

    /**
     * Sends an insider log named listName whose single parameter says whether the list had
     * entries; the first argument is true and the third is empty.
     */
    public final void sendBooleanInsiderLog(boolean isExist, String listName) {
        ArrayList<Object> parameters = new ArrayList<>();
        parameters.add(isExist);
        Helper.sendInsiderLogGeneral(true, listName, "", parameters);
    }

    /**
     * Sends the water target twice under the same log name: once with the flag true and an empty
     * key, once with the flag false and the key "target".
     */
    public final void logWaterTarget(int target) {
        ArrayList<Object> parameters = new ArrayList<>();
        parameters.add(target);
        Helper.sendInsiderLogGeneral(true, "hedef_ekle_su", "", parameters);
        Helper.sendInsiderLogGeneral(false, "hedef_ekle_su", "target", parameters);
    }

    /**
     * Gives each reminder a day title from DateHelper and shows the title only on the first
     * reminder bearing it. The check uses every title seen so far, not just the previous one, so
     * titles A, A, B, A give true, false, true, false. It then swaps the add-medicine card for the
     * reminder list and hands the list to the adapter.
     */
    public final void bindMedicineReport(List<MedicineReminderDailyReport> reminders) {
        List<String> currentDayTitles = new ArrayList<>();
        for (MedicineReminderDailyReport reminder : reminders) {
            String currentDayTitle = DateHelper.getCurrentDayTitle(reminder.date);
            reminder.dateTitle = currentDayTitle;
            if (currentDayTitles.contains(currentDayTitle)) {
                reminder.showDateTitle = false;
            } else {
                reminder.showDateTitle = true;
                currentDayTitles.add(currentDayTitle);
            }
        }

        medicineReminderView.setVisibility(View.VISIBLE);
        medicineCard.setVisibility(View.GONE);
        medicineAdapter.setReminders(reminders);
    }

    /**
     * Draws up to three bars from the end of the breath list, so the last three entries are the
     * ones shown. A missing entry hides its bar and date label, a baseline line is placed at the
     * first shown bar's height, and the latest value and a fixed reference text are written below.
     */
    public final void showRespirationData(GetBreathMeasurementResponse measurementResponse) {
        // Copying into a new list keeps the reads below independent of the reply's own list
        // object.
        List<GetBreathMeasurementResponse.MeasurementData> responseMeasurementList = new ArrayList<>(measurementResponse.breathMeasurementList);
        int size = responseMeasurementList.size();

        // All three slots are made visible first because an earlier call with fewer entries may
        // have hidden some of them.
        setRespirationDayOneVisible(true);
        setRespirationDayTwoVisible(true);
        setRespirationDayThreeVisible(true);

        // With three or more entries the last three fill slots one to three. Slot one is always
        // green; later slots are coloured by isWithinRange against slot one's height.
        if (size > 2) {
            int firstBreathRate = toBreathHeight(responseMeasurementList.get(size - 3).measurementValue);
            int secondBreathRate = toBreathHeight(responseMeasurementList.get(size - 2).measurementValue);
            int thirdBreathRate = toBreathHeight(responseMeasurementList.get(size - 1).measurementValue);

            setGraphHeight(respirationDayOneGraph, firstBreathRate, true);
            setDateText(respirationDayOneDate, responseMeasurementList.get(size - 3).measurementDate);
            setGraphHeight(respirationDayTwoGraph, secondBreathRate, isWithinRange(firstBreathRate, secondBreathRate));
            setDateText(respirationDayTwoDate, responseMeasurementList.get(size - 2).measurementDate);
            setGraphHeight(respirationDayThreeGraph, thirdBreathRate, isWithinRange(firstBreathRate, thirdBreathRate));
            setDateText(respirationDayThreeDate, responseMeasurementList.get(size - 1).measurementDate);
            // The baseline line's top margin is derived from the first bar's height, so the later
            // bars can be compared against it.
            setGraphMargin(respirationLineGraph, firstBreathRate);
        } else if (size == 2) {
            int firstBreathRate = toBreathHeight(responseMeasurementList.get(0).measurementValue);
            int secondBreathRate = toBreathHeight(responseMeasurementList.get(1).measurementValue);

            setGraphHeight(respirationDayOneGraph, firstBreathRate, true);
            setDateText(respirationDayOneDate, responseMeasurementList.get(0).measurementDate);
            setRespirationDayTwoVisible(false);
            setGraphHeight(respirationDayThreeGraph, secondBreathRate, isWithinRange(firstBreathRate, secondBreathRate));
            setDateText(respirationDayThreeDate, responseMeasurementList.get(1).measurementDate);
            setGraphMargin(respirationLineGraph, firstBreathRate);
        } else if (size == 1) {
            int breathRate = toBreathHeight(responseMeasurementList.get(0).measurementValue);

            setRespirationDayOneVisible(false);
            setGraphHeight(respirationDayTwoGraph, breathRate, true);
            setDateText(respirationDayTwoDate, responseMeasurementList.get(0).measurementDate);
            setRespirationDayThreeVisible(false);
            setGraphMargin(respirationLineGraph, breathRate);
        }

        // The latest value shown is always the list's last entry, whichever slots were filled.
        if (size > 0) {
            respirationUserValue.setText(responseMeasurementList.get(size - 1).measurementValue + " defa");
            respirationRefValue.setText("Dakikada 15-20");

            setRespirationSectionVisible(true);
        } else {
            setRespirationSectionVisible(false);
        }
    }

    /**
     * Same slot layout as showRespirationData, with heights from toPulseHeight. A pulse of 72
     * gives a 60 dp bar and a baseline top margin of 100 − 60 = 40 dp.
     */
    public final void showPulseData(GetPulseMeasurementResponse measurementResponse) {
        List<GetBreathMeasurementResponse.MeasurementData> responseMeasurementList = new ArrayList<>(measurementResponse.pulseMeasurementList);
        int size = responseMeasurementList.size();

        setPulseDayOneVisible(true);
        setPulseDayTwoVisible(true);
        setPulseDayThreeVisible(true);

        if (size > 2) {
            int firstPulse = toPulseHeight(responseMeasurementList.get(size - 3).measurementValue);
            int secondPulse = toPulseHeight(responseMeasurementList.get(size - 2).measurementValue);
            int thirdPulse = toPulseHeight(responseMeasurementList.get(size - 1).measurementValue);

            setGraphHeight(pulseDayOneGraph, firstPulse, true);
            setDateText(pulseDayOneDate, responseMeasurementList.get(size - 3).measurementDate);
            setGraphHeight(pulseDayTwoGraph, secondPulse, isWithinRange(firstPulse, secondPulse));
            setDateText(pulseDayTwoDate, responseMeasurementList.get(size - 2).measurementDate);
            setGraphHeight(pulseDayThreeGraph, thirdPulse, isWithinRange(firstPulse, thirdPulse));
            setDateText(pulseDayThreeDate, responseMeasurementList.get(size - 1).measurementDate);
            setGraphMargin(pulseLineGraph, firstPulse);
        } else if (size == 2) {
            int firstBreathRate = toPulseHeight(responseMeasurementList.get(0).measurementValue);
            int secondBreathRate = toPulseHeight(responseMeasurementList.get(1).measurementValue);

            setGraphHeight(pulseDayOneGraph, firstBreathRate, true);
            setDateText(pulseDayOneDate, responseMeasurementList.get(0).measurementDate);
            setPulseDayTwoVisible(false);
            setGraphHeight(pulseDayThreeGraph, secondBreathRate, isWithinRange(firstBreathRate, secondBreathRate));
            setDateText(pulseDayThreeDate, responseMeasurementList.get(1).measurementDate);
            setGraphMargin(pulseLineGraph, firstBreathRate);
        } else if (size == 1) {
            int pulseRate = toPulseHeight(responseMeasurementList.get(0).measurementValue);

            setPulseDayOneVisible(false);
            setGraphHeight(pulseDayTwoGraph, pulseRate, true);
            setDateText(pulseDayTwoDate, responseMeasurementList.get(0).measurementDate);
            setPulseDayThreeVisible(false);
            setGraphMargin(pulseLineGraph, pulseRate);
        }

        if (size > 0) {
            pulseUserValue.setText(responseMeasurementList.get(size - 1).measurementValue + " bpm");
            pulseRefValue.setText("Dakikada 80-100");

            setPulseSectionVisible(true);
        } else {
            setPulseSectionVisible(false);
        }
    }

    /**
     * Same slot layout as showRespirationData, but oxygen values are used as dp heights directly.
     * A reading of 97 makes a 97 dp bar and a baseline top margin of 100 − 97 = 3 dp.
     */
    public final void showOxygenData(GetOxygenMeasurementResponse oxygenMeasurementResponse) {
        List<GetBreathMeasurementResponse.MeasurementData> responseOxygenList = new ArrayList<>(oxygenMeasurementResponse.oxygenMeasurementList);
        int size = responseOxygenList.size();

        setOxygenDayOneVisible(true);
        setOxygenDayTwoVisible(true);
        setOxygenDayThreeVisible(true);

        if (size > 2) {
            int firstOxygen = responseOxygenList.get(size - 3).measurementValue;
            int secondOxygen = responseOxygenList.get(size - 2).measurementValue;
            int thirdOxygen = responseOxygenList.get(size - 1).measurementValue;

            setGraphHeight(oxygenDayOneGraph, firstOxygen, true);
            setDateText(oxygenDayOneDate, responseOxygenList.get(size - 3).measurementDate);
            setGraphHeight(oxygenDayTwoGraph, secondOxygen, isWithinRange(firstOxygen, secondOxygen));
            setDateText(oxygenDayTwoDate, responseOxygenList.get(size - 2).measurementDate);
            setGraphHeight(oxygenDayThreeGraph, thirdOxygen, isWithinRange(firstOxygen, thirdOxygen));
            setDateText(oxygenDayThreeDate, responseOxygenList.get(size - 1).measurementDate);
            setGraphMargin(oxygenLineGraph, firstOxygen);
        } else if (size == 2) {
            int firstOxygen = responseOxygenList.get(0).measurementValue;
            int secondOxygen = responseOxygenList.get(1).measurementValue;

            setGraphHeight(oxygenDayOneGraph, firstOxygen, true);
            setDateText(oxygenDayOneDate, responseOxygenList.get(0).measurementDate);
            setOxygenDayTwoVisible(false);
            setGraphHeight(oxygenDayThreeGraph, secondOxygen, isWithinRange(firstOxygen, secondOxygen));
            setDateText(oxygenDayThreeDate, responseOxygenList.get(1).measurementDate);
            setGraphMargin(oxygenLineGraph, firstOxygen);
        } else if (size == 1) {
            int oxygenAmount = responseOxygenList.get(0).measurementValue;

            setOxygenDayOneVisible(false);
            setGraphHeight(oxygenDayTwoGraph, oxygenAmount, true);
            setDateText(oxygenDayTwoDate, responseOxygenList.get(0).measurementDate);
            setOxygenDayThreeVisible(false);
            setGraphMargin(oxygenLineGraph, oxygenAmount);
        }

        if (size > 0) {
            // The percent sign is put before the latest value, and the reference text is fixed.
            oxygenUserValue.setText("%" + responseOxygenList.get(size - 1).measurementValue);
            oxygenRefValue.setText("%95-%100");

            setOxygenSectionVisible(true);
        } else {
            setOxygenSectionVisible(false);
        }
    }

    /**
     * True when second lies in the window from first − 22 up to first + 1. With first = 59 the
     * window is 37 to 60, so 60 counts and 61 or 36 do not.
     */
    public final boolean isWithinRange(int first, int second) {
        return (second > first - 23) && (second <= first + 1);
    }

    /**
     * The chart layout and the measure card are shown one at a time, never together.
     */
    public final void setOxygenSectionVisible(boolean isVisible) {
        if (isVisible) {
            oxygenLayout.setVisibility(View.VISIBLE);
            bloodOxygenCard.setVisibility(View.GONE);
        } else {
            oxygenLayout.setVisibility(View.GONE);
            bloodOxygenCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The pulse chart and the pulse measure card are shown one at a time, never together.
     */
    public final void setPulseSectionVisible(boolean isVisible) {
        if (isVisible) {
            pulseLayout.setVisibility(View.VISIBLE);
            pulseCard.setVisibility(View.GONE);
        } else {
            pulseLayout.setVisibility(View.GONE);
            pulseCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The respiration chart and the respiration measure card are shown one at a time, never
     * together.
     */
    public final void setRespirationSectionVisible(boolean isVisible) {
        if (isVisible) {
            respirationLayout.setVisibility(View.VISIBLE);
            respirationCard.setVisibility(View.GONE);
        } else {
            respirationLayout.setVisibility(View.GONE);
            respirationCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each day slot helper toggles the bar and its date label together, so a hidden bar never
     * leaves a stray date.
     */
    public final void setOxygenDayOneVisible(boolean isVisible) {
        if (isVisible) {
            oxygenDayOneGraph.setVisibility(View.VISIBLE);
            oxygenDayOneDate.setVisibility(View.VISIBLE);
        } else {
            oxygenDayOneGraph.setVisibility(View.GONE);
            oxygenDayOneDate.setVisibility(View.GONE);
        }
    }

    public final void setOxygenDayTwoVisible(boolean isVisible) {
        if (isVisible) {
            oxygenDayTwoGraph.setVisibility(View.VISIBLE);
            oxygenDayTwoDate.setVisibility(View.VISIBLE);
        } else {
            oxygenDayTwoGraph.setVisibility(View.GONE);
            oxygenDayTwoDate.setVisibility(View.GONE);
        }
    }

    public final void setOxygenDayThreeVisible(boolean isVisible) {
        if (isVisible) {
            oxygenDayThreeGraph.setVisibility(View.VISIBLE);
            oxygenDayThreeDate.setVisibility(View.VISIBLE);
        } else {
            oxygenDayThreeGraph.setVisibility(View.GONE);
            oxygenDayThreeDate.setVisibility(View.GONE);
        }
    }

    public final void setPulseDayOneVisible(boolean isVisible) {
        if (isVisible) {
            pulseDayOneGraph.setVisibility(View.VISIBLE);
            pulseDayOneDate.setVisibility(View.VISIBLE);
        } else {
            pulseDayOneGraph.setVisibility(View.GONE);
            pulseDayOneDate.setVisibility(View.GONE);
        }
    }

    public final void setPulseDayTwoVisible(boolean isVisible) {
        if (isVisible) {
            pulseDayTwoGraph.setVisibility(View.VISIBLE);
            pulseDayTwoDate.setVisibility(View.VISIBLE);
        } else {
            pulseDayTwoGraph.setVisibility(View.GONE);
            pulseDayTwoDate.setVisibility(View.GONE);
        }
    }

    public final void setPulseDayThreeVisible(boolean isVisible) {
        if (isVisible) {
            pulseDayThreeGraph.setVisibility(View.VISIBLE);
            pulseDayThreeDate.setVisibility(View.VISIBLE);
        } else {
            pulseDayThreeGraph.setVisibility(View.GONE);
            pulseDayThreeDate.setVisibility(View.GONE);
        }
    }

    public final void setRespirationDayOneVisible(boolean isVisible) {
        if (isVisible) {
            respirationDayOneGraph.setVisibility(View.VISIBLE);
            respirationDayOneDate.setVisibility(View.VISIBLE);
        } else {
            respirationDayOneGraph.setVisibility(View.GONE);
            respirationDayOneDate.setVisibility(View.GONE);
        }
    }

    public final void setRespirationDayTwoVisible(boolean isVisible) {
        if (isVisible) {
            respirationDayTwoGraph.setVisibility(View.VISIBLE);
            respirationDayTwoDate.setVisibility(View.VISIBLE);
        } else {
            respirationDayTwoGraph.setVisibility(View.GONE);
            respirationDayTwoDate.setVisibility(View.GONE);
        }
    }

    public final void setRespirationDayThreeVisible(boolean isVisible) {
        if (isVisible) {
            respirationDayThreeGraph.setVisibility(View.VISIBLE);
            respirationDayThreeDate.setVisibility(View.VISIBLE);
        } else {
            respirationDayThreeGraph.setVisibility(View.GONE);
            respirationDayThreeDate.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the part before "T", splits it on "-", and prints the third part, a dot and the second
     * part, so a YYYY-MM-DDT… value becomes DD.MM. A value with fewer than three dash-separated
     * parts throws ArrayIndexOutOfBoundsException.
     */
    public final void setDateText(TextView dateTextView, String dateText) {
        String[] dateStrSplit = dateText.split("T")[0].split("-");
        dateTextView.setText(dateStrSplit[2] + "." + dateStrSplit[1]);
    }

    /**
     * setMargins takes left, top, right, bottom, so the value lands in the top margin: 100 −
     * amount dp, converted to pixels. An amount of 59 gives 41 dp, and an amount above 100 gives a
     * negative margin.
     */
    public final void setGraphMargin(View lineGraph, int amount) {
        int maxMargin = 100;
        int bottomMargin = DeviceUtils.dpToPx(maxMargin - amount);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lineGraph.getLayoutParams();
        params.setMargins(0, bottomMargin, 0, 0);
        lineGraph.setLayoutParams(params);
    }

    /**
     * Sets the bar's height in dp on its existing layout params. The flag picks the green gradient
     * when true and the bordered skin gradient when false.
     */
    public final void setGraphHeight(View dayGraph, int amount, boolean isGreaterOrEqualThanPreviousDay) {
        ViewGroup.LayoutParams params = dayGraph.getLayoutParams();
        params.height = DeviceUtils.dpToPx(amount);
        if (isGreaterOrEqualThanPreviousDay) {
            dayGraph.setBackgroundResource(R.drawable.gradient_green_vertical_radius);
        } else {
            dayGraph.setBackgroundResource(R.drawable.gradient_skin_vertical_radius_border);
        }
    }

    /**
     * Opens the add-medicine screen in new-entry mode with medicine index −1 and the plan and
     * notification flags set. A RESULT_OK reloads the daily report through addMedicineRequestCode.
     */
    public final void openAddMedicine() {
        JourneyType current = JourneyType.FeelGoodHomepage;
        JourneyType next = JourneyType.FeelGoodAddMedication;
        Helper.callJourneyService(current, next);

        Helper.sendInsiderLogGeneralBasicForSubCategory("ilac_ekle", next);

        Intent intent = new Intent(getContext(), AddNewMedicineActivity.class);
        intent.putExtra("isAddNew", true);
        intent.putExtra("medicineIndex", -1);
        intent.putExtra("isExistPlan", true);
        intent.putExtra("isAllowNotification", true);
        startActivityForResult(intent, addMedicineRequestCode);
    }

    /**
     * The argument is the adapter position of the tapped reminder. Reminders dated after today are
     * ignored before the blur is shown, so no blur is left behind. Otherwise the reminder is
     * passed as a serializable argument to a MedicineDetailDialog on the child fragment manager;
     * onDismissed removes the blur afterwards.
     */
    public final void showMedicineDetailDialog(int selectedDate) {
        MedicineReminderDailyReport selectedMedicine = medicineAdapter.getReminder(selectedDate);
        if (DateHelper.dateIsAfterToday(selectedMedicine.date)) {
            return;
        }

        ((MainActivity) getActivity()).showBlurBackground();

        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedMedicine", selectedMedicine);
        MedicineDetailDialog medicineDetailDialog = new MedicineDetailDialog();
        medicineDetailDialog.setArguments(bundle);
        medicineDetailDialog.show(getChildFragmentManager(), "FeelGoodFragment");
    }

    /**
     * Reads the stored user data each time and caches whether a plan exists in hasExistingPlan.
     * With a plan the header shows the daily plan title and the second detail text; without one it
     * shows the schedule title and the first detail text.
     */
    public final void updatePlanSection() {
        UserDataModel userDataModel = AppState.loadUserData();
        hasExistingPlan = userDataModel.isExistPlan();

        if (hasExistingPlan) {
            scheduleTitle.setText(getText(R.string.action_daily_plan));
            scheduleDetail.setVisibility(View.GONE);
            scheduleDetail2.setVisibility(View.VISIBLE);
        } else {
            scheduleTitle.setText(getText(R.string.action_schedule_your_day));
            scheduleDetail.setVisibility(View.VISIBLE);
            scheduleDetail2.setVisibility(View.GONE);
        }
    }

    /**
     * The step target screen is opened for a result; a RESULT_OK reloads the step reminder, which
     * reruns the Google Fit chain.
     */
    public final void openStepSettings() {
        JourneyType current = JourneyType.FeelGoodHomepage;
        JourneyType next = JourneyType.FeelGoodStepSettings;
        Helper.callJourneyService(current, next);

        Helper.sendInsiderLogGeneralBasicForSubCategory("adim_hatirlatici", next);

        Intent intent = new Intent(getContext(), StepTargetActivity.class);
        intent.putExtra("isCalledFromHome", true);
        startActivityForResult(intent, stepTargetRequestCode);
    }

    /**
     * With a plan, the plan summary screen opens. Without one, planning starts through
     * NavigationHelper. Both paths log the same insider name under different journey steps.
     */
    public void openDaySchedule() {
        if (hasExistingPlan) {
            JourneyType current = JourneyType.FeelGoodHomepage;
            JourneyType next = JourneyType.FeelGoodHealthPlan;
            Helper.callJourneyService(current, next);

            Helper.sendInsiderLogGeneralBasicForSubCategory("gununu_planla", next);

            Intent intent = new Intent(getContext(), PlanYourDaySummaryActivity.class);
            intent.putExtra("existPlan", true);
            startActivity(intent);
        } else {
            JourneyType current = JourneyType.FeelGoodHomepage;
            JourneyType next = JourneyType.FeelGoodHealthPlanEnter;
            Helper.callJourneyService(current, next);

            Helper.sendInsiderLogGeneralBasicForSubCategory("gununu_planla", next);

            NavigationHelper.startPlanning(getActivity());
        }
    }

    // Measurement types: 1 pulse, 2 blood oxygen, 3 respiration.
    public final void openMeasurement(int measurementType) {
        // Any value other than 1, 2 or 3 starts nothing.
        if (measurementType == 2) {
            Intent intent = new Intent(getContext(), BloodOxygenActivity.class);
            startActivity(intent);
        } else if (measurementType == 1) {
            Intent intent = new Intent(getContext(), PulseMeasurementActivity.class);
            startActivity(intent);
        } else if (measurementType == 3) {
            Intent intent = new Intent(getContext(), RespiratoryRateActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Both AppState flags are set before the training level screen starts, so that screen sees
     * planning marked done and the offer hidden.
     */
    public final void openTrainingLevel() {
        JourneyType current = JourneyType.FeelGoodHomepage;
        JourneyType next = JourneyType.FeelGoodViewTrainingCalendar;
        Helper.callJourneyService(current, next);

        Helper.sendInsiderLogGeneralBasicForSubCategory("egzersizlerim", next);

        AppState.getInstance().setPlanningDone(true);
        AppState.getInstance().setOfferVisible(false);
        Intent intent = new Intent(getContext(), TrainingLevelActivity.class);
        startActivity(intent);
    }

    @Override
    public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfo, ServiceType serviceType) {
        // Only the progress dialog is dealt with here; no section is reset, so views keep whatever
        // an earlier reply put in them.
        dismissProgressDialog();
        if (exceptionInfo != null) {
            return;
        }
        showProgressDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feelgood, container, false);
    }

    @Override
    public void onResume() {
        // Runs on every return to this screen, not only the first.
        super.onResume();

        // Hides the Google Fit access link once the preference set by refreshStepData or
        // readGoogleFitSteps is true.
        updateGoogleFitVisibility();
        // The reminder flag is a one-shot signal: it triggers a single water summary reload and is
        // cleared at once, so later resumes skip the request.
        if (AppState.getInstance().isReminderEnabled()) {
            requestWaterReminder();
            AppState.getInstance().setReminderEnabled(false);
        }
    }

    public final void updateGoogleFitVisibility() {
        boolean googleFitAccess = Helper.getBooleanPreference("allowAccessGoogleFit");
        accessGoogleFitText.setVisibility(googleFitAccess ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == googleFitRequestCode) {
            if (resultCode == getActivity().RESULT_OK) {
                refreshStepData();
            }
        } else if (requestCode == waterRequestCode) {
            if (resultCode == getActivity().RESULT_OK) {
                showLoading();
                requestWaterReminder();
            }
        } else if (requestCode == stepTargetRequestCode) {
            if (resultCode == getActivity().RESULT_OK) {
                showLoading();
                requestStepReminder();
            }
        } else if (requestCode == stepDetailRequestCode) {
            // The step detail screen is opened for a result but its result code is ignored, so
            // returning always reloads the step reminder.
            showLoading();
            requestStepReminder();
        } else if (requestCode == addMedicineRequestCode) {
            if (resultCode == getActivity().RESULT_OK) {
                showLoading();
                requestMedicineReport();
            }
        } else if (requestCode == medicineCalendarRequestCode) {
            // Returning from the medicine calendar always reloads the daily report, whatever the
            // result code.
            showLoading();
            requestMedicineReport();
        }
    }

    @Override
    public void onClick(View view) {
        // Every path through the click handler is bracketed by onClickEnter(view) and onClickExit();
        // the finally block makes sure onClickExit() runs even when a handler throws.
        ClickTracker.onClickEnter(view);
        try {
            // Ids without a case fall through with no effect. The measurement cases list both the
            // measure button id and the chart layout id, so either one opens the same screen.
            switch (view.getId()) {
            case R.id.ll_shedule_your_day:
                openDaySchedule();
                break;
            case R.id.tv_access_googlefit:
                showGoogleFitDialog();
                break;
            case R.id.ll_set_water_target:
                openWaterTarget();
                break;
            case R.id.ll_add_exercise:
                openTrainingLevel();
                break;
            case R.id.ll_add_water:
                Helper.callJourneyService(JourneyType.FeelGoodHomepage, JourneyType.FeelGoodWater);

                Intent intent = new Intent(getContext(), WaterDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_set_step_target:
                openStepSettings();
                break;
            case R.id.btn_add_water:
                openAddWater();
                break;
            case R.id.ll_step_info_view:
                Helper.callJourneyService(JourneyType.FeelGoodHomepage, JourneyType.FeelGoodStep);

                Intent stepIntent = new Intent(getContext(), StepDetailActivity.class);
                startActivityForResult(stepIntent, stepDetailRequestCode);
                break;
            case R.id.tv_view_all_workouts:
                // The journey step depends on whether the stored user data has a training plan,
                // but the same training list screen opens either way.
                UserDataModel userDataModel = AppState.loadUserData();
                JourneyType journeyType = userDataModel.isExistTrainingPlan() ?
                        JourneyType.FeelGoodExercises : JourneyType.FeelGoodTrainingPlanCreate;
                Helper.callJourneyService(JourneyType.FeelGoodHomepage, journeyType);

                Intent trainingIntent = new Intent(getContext(), AllTrainingActivity.class);
                startActivity(trainingIntent);
                break;
            case R.id.tv_view_workout_calendar:
                Helper.callJourneyService(JourneyType.FeelGoodHomepage, JourneyType.FeelGoodViewTrainingCalendar);

                Intent calendarIntent = new Intent(getContext(), AllTrainingPlanActivity.class);
                startActivity(calendarIntent);
                break;
            case R.id.ll_add_medicine:
                openAddMedicine();
                break;
            case R.id.ll_measure_blood_oxygen:
            case R.id.ll_measurement_have_blood_oxy: {
                JourneyType current = JourneyType.FeelGoodHomepage;
                JourneyType next = JourneyType.FeelGoodBloodOxygen;
                Helper.callJourneyService(current, next);

                Helper.sendInsiderLogGeneralBasicForSubCategory("kan_oksijeni", next);

                openMeasurement(2);
                break;
            }
            case R.id.ll_measure_pulse:
            case R.id.ll_measurement_have_pulse: {
                JourneyType current = JourneyType.FeelGoodHomepage;
                JourneyType next = JourneyType.FeelGoodPulse;
                Helper.callJourneyService(current, next);

                Helper.sendInsiderLogGeneralBasicForSubCategory("nabiz", next);

                openMeasurement(1);
                break;
            }
            case R.id.tv_view_medicine_calendar:
                Helper.callJourneyService(JourneyType.FeelGoodHomepage, JourneyType.FeelGoodMedicationCalendar);

                Intent medicineCalendarIntent = new Intent(getContext(), MedicineCalendarActivity.class);
                startActivityForResult(medicineCalendarIntent, medicineCalendarRequestCode);
                break;
            case R.id.ll_measure_respiration:
            case R.id.ll_measurement_have_resp: {
                JourneyType current = JourneyType.FeelGoodHomepage;
                JourneyType next = JourneyType.FeelGoodRespiratoryRate;
                Helper.callJourneyService(current, next);

                Helper.sendInsiderLogGeneralBasicForSubCategory("solunum", next);

                openMeasurement(3);
                break;
            }
            }
        } finally {
            ClickTracker.onClickExit();
        }
    }

    /**
     * Shows the flattened workout items. It keeps the given list by reference, and getItem serves
     * the fragment's click listener.
     */
    public class WorkoutAdapter extends RecyclerView.Adapter<WorkoutAdapter.WorkoutViewHolder> {
        public List<GetMyTrainingVideoListResponse.MyTrainingVideoItem> items;

        public WorkoutAdapter(List<GetMyTrainingVideoListResponse.MyTrainingVideoItem> itemList) {
            items = itemList;
        }

        public class WorkoutViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText, hourText, dayText, durationText;
            public ImageView statusIcon;
            public NetworkImageView backgroundImage;

            public WorkoutViewHolder(View view) {
                super(view);
                dayText = view.findViewById(R.id.tv_day);
                hourText = view.findViewById(R.id.tv_workout_hour);
                nameText = view.findViewById(R.id.tv_workout_name);
                durationText = view.findViewById(R.id.tv_workout_duration);
                statusIcon = view.findViewById(R.id.iv_status);
                backgroundImage = view.findViewById(R.id.imageview_workout_bg);
            }
        }

        @Override
        public WorkoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.listitem_my_workout, parent, false);
            WorkoutViewHolder holder = new WorkoutViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(WorkoutViewHolder workoutViewHolder, int position) {
            // The image comes from item.imageUrl through setImageUrl with imageLoader, and the
            // duration text is followed by the localized minutes string.
            GetMyTrainingVideoListResponse.MyTrainingVideoItem item = items.get(position);
            workoutViewHolder.backgroundImage.setImageUrl(item.imageUrl, imageLoader);
            workoutViewHolder.hourText.setText(item.detailTime);
            workoutViewHolder.nameText.setText(item.title);
            workoutViewHolder.durationText.setText(String.format("%s %s", item.videoDuration, getString(R.string.title_dk)));
            // The day name is blanked for items that do not start a new day, so a recycled holder
            // never keeps another item's day label.
            if (item.showDayName) {
                workoutViewHolder.dayText.setText(DateHelper.GetMyTrainingDay(item.detailDay));
            } else {
                workoutViewHolder.dayText.setText("");
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public GetMyTrainingVideoListResponse.MyTrainingVideoItem getItem(int position) {
            return items.get(position);
        }
    }

    /**
     * Draws one bar per Google Fit entry, with colour and height taken from the fragment's today
     * label and stepTarget at bind time.
     */
    public class DailyStepAdapter extends RecyclerView.Adapter<DailyStepAdapter.DailyStepViewHolder> {
        public List<GoogleFitStepModel> steps;

        public DailyStepAdapter() {
            steps = new ArrayList<>();
        }

        public class DailyStepViewHolder extends RecyclerView.ViewHolder {
            public TextView dayTitle;
            public View dayGraph;

            public DailyStepViewHolder(View view) {
                super(view);
                dayGraph = view.findViewById(R.id.view_day_graph);
                dayTitle = view.findViewById(R.id.tv_day_title);
            }
        }

        @Override
        public DailyStepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.listitem_daily_step_graph, parent, false);
            DailyStepViewHolder holder = new DailyStepViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(DailyStepViewHolder dailyStepViewHolder, int position) {
            GoogleFitStepModel step = steps.get(position);
            dailyStepViewHolder.dayTitle.setText(step.getShortDay());
            // Today's bar is purple whatever its count. Other days are green only when their count
            // is strictly above the target, so a day exactly on target stays grey.
            if (getTodayShortDay(FeelGoodFragment.this).equals(step.getShortDay())) {
                dailyStepViewHolder.dayGraph.setBackgroundResource(R.drawable.gradient_purple_vertical_radius);
            } else if (step.getStepValue() > getStepTarget(FeelGoodFragment.this)) {
                dailyStepViewHolder.dayGraph.setBackgroundResource(R.drawable.gradient_green_vertical_radius);
            } else {
                dailyStepViewHolder.dayGraph.setBackgroundResource(R.drawable.gradient_grey_vertical_radius);
            }

            // Height is count ÷ target × 90 dp, clamped to 1–120 dp: 5000 of 10000 gives 45 dp,
            // and 20000 of 10000 gives 180 dp, clamped to 120. The bars are filled only through
            // refreshStepData, which requires a positive target.
            float graphHeight = ((float) step.getStepValue() / getStepTarget(FeelGoodFragment.this)) * 90;
            if (graphHeight > 5 * 24) {
                graphHeight = 5 * 24;
            } else if (graphHeight < 1) {
                graphHeight = 1;
            }

            // The height is written into the holder's existing layout params, which the item
            // layout already supplies.
            ViewGroup.LayoutParams params = dailyStepViewHolder.dayGraph.getLayoutParams();
            params.height = DeviceUtils.dpToPx((int) graphHeight);
        }

        @Override
        public int getItemCount() {
            return steps.size();
        }

        /**
         * Copies the entries into this adapter's own list and redraws everything. Later changes to
         * the caller's list do not show until this is called again.
         */
        public void setSteps(List<GoogleFitStepModel> newSteps) {
            this.steps.clear();
            this.steps.addAll(newSteps);
            notifyDataSetChanged();
        }
    }

    /**
     * The nested adapter reads the fragment's fields through these accessors on every bind, so a
     * new step target applies to bars bound afterwards.
     */
    private static String getTodayShortDay(FeelGoodFragment fragment) {
        return fragment.todayShortDay;
    }

    private static int getStepTarget(FeelGoodFragment fragment) {
        return fragment.stepTarget;
    }
}
