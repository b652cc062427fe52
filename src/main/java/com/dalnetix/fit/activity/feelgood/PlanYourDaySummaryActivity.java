/*
 * Shows a summary of a daily health plan with up to five parts (step target, water target,
 * training plan, medicine reminders and regular measurements), and lets the user edit each part,
 * save the plan, or cancel a saved one. If the screen opens with the "existPlan" extra set, it
 * requests the saved summary from the service and binds the response; otherwise it binds the draft
 * held in the AppState singleton. Edit icons open editor screens, and the step, water and medicine
 * editors return through onActivityResult, which refreshes only that card. Saving sends one
 * request per present part and counts them in pendingSaveCount; each successful save callback
 * decrements the count, and the completion screen opens when it reaches zero. All service results
 * arrive in onServiceCompleteSuccessfully, which dispatches on ServiceType.
 */
package com.dalnetix.fit.activity.feelgood;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import net.rentarex.state.ClickTracker;
import app.navigation.AppState;
import app.navigation.NavigationHelper;
import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Controller.AxaBaseController;
import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Measurement.Request.SaveRegularMeasurementModel;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request.GetMedicineReminderRequest;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request.SaveMedicineReminderItem;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request.SaveMedicineReminderRequest;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Response.GetMedicineReminderResponse;
import com.dalnetix.fit.Model.DataTransferObject.Profile.DeleteAllPlanResponse;
import com.dalnetix.fit.Model.DataTransferObject.Profile.GetAllReminderSummaryRequest;
import com.dalnetix.fit.Model.DataTransferObject.Profile.GetAllReminderSummaryResponse;
import com.dalnetix.fit.Model.DataTransferObject.StepReminder.GetStepReminderResponse;
import com.dalnetix.fit.Model.DataTransferObject.StepReminder.SaveStepReminderRequest;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.SaveTrainingRequest;
import com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Request.SaveWaterReminderRequest;
import com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Response.GetWaterReminderResponse;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;
import com.dalnetix.fit.Model.Service.ServiceBase;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.custom.PlanYourDayModel;
import com.dalnetix.fit.Model.custom.UserDataModel;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;

import java.util.List;

/**
 * After onCreate, the two callbacks drive the screen: onClick for every tappable view wired in
 * initViews, and the ServiceDelegate methods for service results.
 */
public class PlanYourDaySummaryActivity extends AxaBaseController implements View.OnClickListener,
    ServiceBase.ServiceDelegate {

  /**
   * Blurred behind the cancel-plan dialog, and the blur is removed again by whichever dialog
   * button is pressed.
   */
  public RelativeLayout rootLayout;

  public View trainingPlanView;
  /**
   * Step, water and measurement cards are only ever set to GONE here, so once hidden they stay
   * hidden for the life of the screen; medicineCard alone is set back to VISIBLE, in
   * bindMedicineReminder.
   */
  public CardView waterCard, medicineCard, measurementsCard, stepCard;
  public TextView stepTargetText, stepReminderText, waterTargetText, waterReminderText, trainingLevelText,
      trainingTargetText, trainingTypeText,
      trainingFreqText, trainingStartDateText, medicineCountText, medicinesText, medicineReminderText,
      measurementsCountText, measurementsInfoText, measurementsReminderText, trainingDurationText;
  public Button savePlanButton, cancelPlanButton;

  /**
   * Created in onCreate with this activity, and every request on this screen is sent through it.
   */
  public ServiceFactory serviceFactory;
  // Number of save requests still waiting for a successful response
  public int pendingSaveCount = 0;
  // True when an already saved plan is shown
  public boolean hasExistingPlan;
  // When true, back leaves through NavigationHelper instead of closing this screen
  public boolean backGoesHome;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_planyourday_summary);
    // Extras are null when the screen starts without any, and hasExistingPlan then keeps its
    // default of false, so the draft branch runs.
    Bundle args = getIntent().getExtras();
    if (args != null) {
      hasExistingPlan = args.getBoolean("existPlan", false);
    }
    // Must run after hasExistingPlan is read, because the header title depends on it, and before
    // any binding, because the bind methods write into the view fields set here.
    initViews();
    // Read once at creation; later changes to the AppState planning flag, such as the one made
    // when training is edited, do not update this field.
    backGoesHome = AppState.getInstance().isPlanningActive();
    serviceFactory = new ServiceFactory(this);

    // A saved plan relabels the save button as reschedule and shows the cancel button, then waits
    // on the summary request; a draft is bound at once from AppState with no request.
    if (hasExistingPlan) {
      savePlanButton.setText(getString(R.string.action_reschedule));
      cancelPlanButton.setVisibility(View.VISIBLE);
      // The progress indicator is hidden again in the GetAllReminderSummary branch of the success
      // callback or in the failure callback.
      showProgess();
      loadReminderSummary();
    } else {
      bindLocalPlan();
    }
  }

  /**
   * Looks up every bound view and routes all edit, back, save and cancel clicks to this activity's
   * onClick.
   */
  public final void initViews() {
    TextView title = findViewById(R.id.tv_header_title);
    title.setText(getString(hasExistingPlan ? R.string.title_health_plan : R.string.title_summary));

    TextView cancelTop = findViewById(R.id.tv_cancel);
    cancelTop.setOnClickListener(this);
    cancelTop.setVisibility(View.VISIBLE);

    rootLayout = findViewById(R.id.rl_root_view);

    trainingLevelText = findViewById(R.id.txt_training_level);
    trainingTargetText = findViewById(R.id.txt_training_target);
    trainingTypeText = findViewById(R.id.txt_training_type);
    trainingFreqText = findViewById(R.id.txt_training_freq);
    trainingStartDateText = findViewById(R.id.txt_training_start_date);
    trainingDurationText = findViewById(R.id.txt_training_program_duration);
    medicineCountText = findViewById(R.id.tv_medicine_count);
    medicinesText = findViewById(R.id.tv_medicines);
    medicineReminderText = findViewById(R.id.tv_medicine_reminder);
    measurementsCountText = findViewById(R.id.tv_measurements_count);
    measurementsInfoText = findViewById(R.id.tv_measurements_info);
    measurementsReminderText = findViewById(R.id.tv_measurements_reminder);
    stepCard = findViewById(R.id.cardview_step);
    waterCard = findViewById(R.id.cardview_water);
    medicineCard = findViewById(R.id.cardview_medicine);
    measurementsCard = findViewById(R.id.cardview_measurements);
    trainingPlanView = findViewById(R.id.view_training_plan);
    // The training block starts hidden and is shown only by a bind path that finds a training
    // plan.
    trainingPlanView.setVisibility(View.GONE);
    stepTargetText = findViewById(R.id.tv_btn_step_target);
    stepReminderText = findViewById(R.id.tv_step_reminder);
    waterTargetText = findViewById(R.id.tv_water_target);
    waterReminderText = findViewById(R.id.tv_water_reminder);

    findViewById(R.id.iv_edit_step).setOnClickListener(this);
    findViewById(R.id.iv_edit_water).setOnClickListener(this);
    findViewById(R.id.iv_edit_training).setOnClickListener(this);
    findViewById(R.id.iv_btn_back).setOnClickListener(this);
    findViewById(R.id.iv_edit_medicine).setOnClickListener(this);
    findViewById(R.id.iv_edit_measurements).setOnClickListener(this);

    savePlanButton = findViewById(R.id.btn_save_plan);
    savePlanButton.setOnClickListener(this);
    cancelPlanButton = findViewById(R.id.btn_cancel_plan);
    cancelPlanButton.setOnClickListener(this);
  }

  /**
   * The caller shows progress first, as onCreate does; the response is handled in the
   * GetAllReminderSummary branch.
   */
  public final void loadReminderSummary() {
    GetAllReminderSummaryRequest req = new GetAllReminderSummaryRequest(true, 0);
    serviceFactory.getAllReminderSummary(req);
  }

  /**
   * Used after the medicine editor returns for a saved plan, so that only the medicine card is
   * refreshed from the server.
   */
  public final void loadMedicineReminder() {
    showProgess();
    GetMedicineReminderRequest req = new GetMedicineReminderRequest(0);
    serviceFactory.getMedicineReminder(req);
  }

  /**
   * Refreshes the step card after the step editor returns RESULT_OK (request code 1).
   */
  public final void loadStepReminder() {
    showProgess();
    serviceFactory.getStepReminder();
  }

  /**
   * Refreshes the water card after the water editor returns RESULT_OK (request code 2).
   */
  public final void loadWaterReminder() {
    showProgess();
    serviceFactory.getWaterReminder();
  }

  /**
   * A null or empty list hides the card. The check is needed because bindMedicineReminder strips a
   * trailing separator and so needs at least one item.
   */
  public final void initMedicine(List<SaveMedicineReminderItem> list, boolean isActive) {
    if (list != null && !list.isEmpty()) {
      bindMedicineReminder(list, isActive);
    } else {
      medicineCard.setVisibility(View.GONE);
    }
  }

  /**
   * A part counts as present only when its item is non-null and its id is above zero; otherwise
   * its card is hidden. For example, a step item with id 0 hides the step card even though the
   * object exists.
   */
  public final void bindReminderSummary(GetAllReminderSummaryResponse resp) {
    if (resp.stepReminderItem != null && resp.stepReminderItem.id > 0) {
      stepTargetText.setText(String.valueOf(resp.stepReminderItem.target));
      // The number of reminder detail items is shown as the number of reminders per day.
      stepReminderText.setText(getString(R.string.msg_step_daily_times, resp.stepReminderItem.stepReminderDetailItemList.size()));
    } else {
      stepCard.setVisibility(View.GONE);
    }
    if (resp.waterReminderItem != null && resp.waterReminderItem.id > 0) {
      // The target and the glass count that Helper.calculateGlassAmount derives from it are both
      // inserted into the same format.
      waterTargetText.setText(String.format("%s / %s Bardak", resp.waterReminderItem.target, Helper.calculateGlassAmount(resp.waterReminderItem.target)));
      waterReminderText.setText(getString(R.string.msg_water_drink_period, resp.waterReminderItem.notificationIntervalHour));
    } else {
      waterCard.setVisibility(View.GONE);
    }
    if (resp.trainingItem != null && resp.trainingItem.id > 0) {
      trainingLevelText.setText(resp.trainingItem.levelName);
      trainingTargetText.setText(resp.trainingItem.trainingTargetName);
      trainingTypeText.setText(resp.trainingItem.trainingTypeName);
      trainingFreqText.setText(getString(R.string.msg_training_freq, resp.trainingItem.trainingTargetTimeAtWeek, resp.trainingItem.trainingTargetTimeAtDay));
      trainingStartDateText.setText(DateHelper.GetAxaDateFormat(DateHelper.getDate(resp.trainingItem.startDate)));
      trainingPlanView.setVisibility(View.VISIBLE);
      // The program duration is fixed text and does not come from the response.
      trainingDurationText.setText("1 Ay");
    } else {
      trainingPlanView.setVisibility(View.GONE);
    }
    // The medicine card needs a non-empty list, which also keeps bindMedicineReminder from running
    // on zero items.
    if (resp.medicineReminderData != null && resp.medicineReminderData.medicineReminderList != null &&
        !resp.medicineReminderData.medicineReminderList.isEmpty()) {
      bindMedicineReminder(resp.medicineReminderData.medicineReminderList, resp.medicineReminderData.isAllowNotification);
    } else {
      medicineCard.setVisibility(View.GONE);
    }
    // Null measurement data is handled inside bindRegularMeasurements, which then hides the card.
    bindRegularMeasurements(resp.regularMeasurementData);
  }

  /**
   * Builds a comma-separated list of the enabled measurement types in the fixed order oxygen,
   * respiration, pulse, putting ", " before every entry except the first. Example: oxygen off,
   * breath on, pulse on gives the respiration and pulse titles joined by one ", " and a count of
   * 2. A null model, or one with all three flags off, hides the card.
   */
  public final void bindRegularMeasurements(SaveRegularMeasurementModel measurement) {
    if (measurement != null) {
      String types = "";
      int measurementCount = 0;
      if (measurement.isRegularOxygenMeasurement) {
        types += getString(R.string.title_blood_oxygen);
        measurementCount++;
      }
      if (measurement.isRegularBreathMeasurement) {
        types += (measurementCount > 0 ? ", " : "") + getString(R.string.title_respiration);
        measurementCount++;
      }
      if (measurement.isRegularPulseMeasurement) {
        types += (measurementCount > 0 ? ", " : "") + getString(R.string.title_pulse);
        measurementCount++;
      }
      if (measurementCount > 0) {
        measurementsCountText.setText(getString(R.string.msg_measurement_count, measurementCount));
        // The notification flag only picks the active or passive label; it does not change which
        // types are listed.
        measurementsReminderText.setText(getString(measurement.isAllowMeasurementNotification ? R.string.title_active : R.string.title_passive));
        String textBase = getString(R.string.title_regular_measurements);
        // The span runs from textBase.length() to the end, so it covers the joining space and the
        // type list but not the base title. Example: a 10-character title colours and bolds
        // characters 10 to the end.
        SpannableString spannable = new SpannableString(textBase + " " + types);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_green)), textBase.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), textBase.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        measurementsInfoText.setText(spannable);
      } else {
        measurementsCard.setVisibility(View.GONE);
      }
    } else {
      measurementsCard.setVisibility(View.GONE);
    }
  }

  /**
   * Joins every name with ", " and then removes the last two characters. Example: ["A", "B"]
   * becomes "A, B, " and then "A, B". Both callers pass a non-empty list.
   */
  public final void bindMedicineReminder(List<SaveMedicineReminderItem> list, boolean isActive) {
    String names = "";
    for (SaveMedicineReminderItem item : list) {
      names += item.name + ", ";
    }
    names = names.substring(0, names.length() - 2);
    medicinesText.setText(names);
    // The list size is passed as a string argument into the total-count text.
    medicineCountText.setText(getString(R.string.title_medicine_total, String.valueOf(list.size())));
    medicineReminderText.setText(getString(isActive ? R.string.title_active : R.string.title_passive));
    medicineCard.setVisibility(View.VISIBLE);
  }

  /**
   * The dialog uses a custom layout on a blurred background. Close and skip only dismiss it and
   * remove the blur; continue also starts deletePlan.
   */
  public final void showCancelPlanDialog() {
    Helper.blurBackground(getApplicationContext(), rootLayout);
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    final View innerView = getLayoutInflater().inflate(R.layout.dialog_cancel_accept, null);
    builder.setView(innerView);
    final ImageView imageViewClose = innerView.findViewById(R.id.iv_close);
    final Button btnSkip = innerView.findViewById(R.id.btn_skip);
    final Button btnContinue = innerView.findViewById(R.id.btn_continue);
    final TextView message = innerView.findViewById(R.id.tv_user_message);

    message.setText(getString(R.string.msg_cancel_health_plan));

    final AlertDialog dialog = builder.create();
    dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
    // Because the dialog cannot be cancelled, back and outside taps do not close it, so one of the
    // three buttons always dismisses it and clears the blur.
    dialog.setCancelable(false);

    // Button listeners are attached in onShow, after the dialog's view is displayed.
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialogInterface) {
        imageViewClose.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The finally block always pairs onClickEnter with onClickExit, even if a step inside
            // throws.
            ClickTracker.onClickEnter(v);
            try {
              dialog.dismiss();
              Helper.deleteBlurBackground(rootLayout);
            } finally {
              ClickTracker.onClickExit();
            }
          }
        });
        btnSkip.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ClickTracker.onClickEnter(v);
            try {
              dialog.dismiss();
              Helper.deleteBlurBackground(rootLayout);
            } finally {
              ClickTracker.onClickExit();
            }
          }
        });
        btnContinue.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ClickTracker.onClickEnter(v);
            try {
              dialog.dismiss();
              Helper.deleteBlurBackground(rootLayout);
              // The delete result is handled in the DeleteAllPlan branch of the success callback.
              deletePlan();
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
   * Shows progress until the DeleteAllPlan result or a failure arrives.
   */
  public final void deletePlan() {
    showProgess();
    serviceFactory.deleteAllPlan();
  }

  /**
   * Started without a request code, so returning from the measurements editor does not refresh
   * this screen through onActivityResult.
   */
  public final void openMeasurementsEditor() {
    Helper.callJourneyService(JourneyType.FeelGoodTrainingPlanSummary, JourneyType.FeelGoodHealthPlanmeasurements);
    Intent intent = new Intent(getApplicationContext(), MeasurementsActivity.class);
    intent.putExtra("isEditMeasurement", true);
    intent.putExtra("isExistPlan", hasExistingPlan);
    startActivity(intent);
  }

  /**
   * Request code 3 is matched in onActivityResult to refresh the medicine card.
   */
  public final void openMedicineEditor() {
    Helper.callJourneyService(JourneyType.FeelGoodTrainingPlanSummary, JourneyType.FeelGoodHealthPlanMedicationReminder);
    Intent intent = new Intent(getApplicationContext(), MedicineReminderActivity.class);
    intent.putExtra("isCalledFromSummary", true);
    intent.putExtra("isExistPlan", hasExistingPlan);
    startActivityForResult(intent, 3);
  }

  /**
   * Request codes 1, 2 and 3 belong to the step, water and medicine editors, and any result other
   * than RESULT_OK leaves the screen unchanged. For medicine, a saved plan reloads from the
   * server, while a draft rebinds from AppState with the same notification flag that bindLocalPlan
   * and savePlan use.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1 && resultCode == RESULT_OK) {
      loadStepReminder();
    } else if (requestCode == 2 && resultCode == RESULT_OK) {
      loadWaterReminder();
    } else if (requestCode == 3 && resultCode == RESULT_OK) {
      if (hasExistingPlan) {
        loadMedicineReminder();
      } else {
        initMedicine(AppState.getInstance().getMedicineReminders(), AppState.getInstance().isInsiderEnabled());
      }
    }
  }

  /**
   * Uses the planning flag captured in onCreate; the back icon in onClick follows the same rule.
   */
  @Override
  public void onBackPressed() {
    if (backGoesHome) {
      exitToHome();
    } else {
      super.onBackPressed();
    }
  }

  public final void exitToHome() {
    NavigationHelper.openProfileTab(this);
  }

  /**
   * Every click is wrapped in the ClickTracker enter/exit pair. Before navigating, each edit
   * records a journey event whose source and target depend on hasExistingPlan.
   */
  @Override
  public void onClick(View v) {
    ClickTracker.onClickEnter(v);
    try {
      switch (v.getId()) {
        case R.id.iv_edit_step:
          // This stored boolean preference only picks which journey target is logged; both
          // branches open the same step screen.
          boolean isGrantedGoogleFit = Helper.getBooleanPreference("allowAccessGoogleFit");
          if (hasExistingPlan) {
            if (isGrantedGoogleFit) {
              Helper.callJourneyService(JourneyType.FeelGoodTrainingPlanSummary, JourneyType.FeelGoodHealthPlanStep);
            } else {
              Helper.callJourneyService(JourneyType.FeelGoodTrainingPlanSummary, JourneyType.FeelGoodHealthPlanStepTarget);
            }
          } else {
            if (isGrantedGoogleFit) {
              Helper.callJourneyService(JourneyType.FeelGoodHealthPlanEnter, JourneyType.FeelGoodHealthPlanStep);
            } else {
              Helper.callJourneyService(JourneyType.FeelGoodHealthPlanEnter, JourneyType.FeelGoodHealthPlanStepTarget);
            }
          }
          Intent stepIntent = new Intent(PlanYourDaySummaryActivity.this, StepTargetActivity.class);
          stepIntent.putExtra("isCalledFromHome", true);
          // Request code 1 ties the result to loadStepReminder in onActivityResult.
          startActivityForResult(stepIntent, 1);
          break;
        case R.id.iv_edit_water:
          if (hasExistingPlan) {
            Helper.callJourneyService(JourneyType.FeelGoodTrainingPlanSummary, JourneyType.FeelGoodHealthPlanWater);
          } else {
            Helper.callJourneyService(JourneyType.FeelGoodHealthPlanEnter, JourneyType.FeelGoodHealthPlanWater);
          }
          Intent waterIntent = new Intent(PlanYourDaySummaryActivity.this, WaterTargetActivity.class);
          waterIntent.putExtra("isCalledFromHome", true);
          // Request code 2 ties the result to loadWaterReminder in onActivityResult.
          startActivityForResult(waterIntent, 2);
          break;
        case R.id.iv_edit_training:
          if (hasExistingPlan) {
            Helper.callJourneyService(JourneyType.FeelGoodHealthPlanEnter, JourneyType.FeelGoodTrainingPlanEdit);
          } else {
            Helper.callJourneyService(JourneyType.FeelGoodTrainingPlanSummary, JourneyType.FeelGoodTrainingPlanEdit);
          }
          // These three AppState flags are set before the training level flow opens. With the
          // planning flag now true, a summary screen created afterwards reads backGoesHome as
          // true.
          AppState.getInstance().setPlanningActive(true);
          AppState.getInstance().setPendingSync(false);
          AppState.getInstance().setOfferVisible(true);
          startActivity(new Intent(PlanYourDaySummaryActivity.this, TrainingLevelActivity.class));
          break;
        case R.id.iv_btn_back:
          if (backGoesHome) {
            exitToHome();
          } else {
            finish();
          }
          break;
        case R.id.iv_edit_medicine:
          openMedicineEditor();
          break;
        case R.id.iv_edit_measurements:
          openMeasurementsEditor();
          break;
        // On a saved plan this button reads reschedule and restarts the planning flow; on a draft
        // it sends the save requests.
        case R.id.btn_save_plan:
          if (hasExistingPlan) {
            NavigationHelper.startPlanning(this);
          } else {
            savePlan();
          }
          break;
        case R.id.btn_cancel_plan:
          showCancelPlanDialog();
          break;
        // The top cancel closes a saved-plan summary, but sends a draft back to the start of the
        // planning flow.
        case R.id.tv_cancel:
          if (hasExistingPlan) {
            finish();
          } else {
            NavigationHelper.startPlanning(this);
          }
          break;
        default:
          break;
      }
    } finally {
      ClickTracker.onClickExit();
    }
  }

  /**
   * Binds the unsaved draft from AppState. Here a part counts as present whenever its object is
   * non-null; unlike the server path, there is no id check.
   */
  public final void bindLocalPlan() {
    SaveStepReminderRequest stepReminder = AppState.getInstance().getStepReminder();
    if (stepReminder != null) {
      stepTargetText.setText(String.valueOf(stepReminder.target));
      stepReminderText.setText(getString(R.string.msg_step_daily_times, stepReminder.stepReminderDetailItemList.size()));
    } else {
      stepCard.setVisibility(View.GONE);
    }
    SaveWaterReminderRequest waterReminder = AppState.getInstance().getWaterReminder();
    if (waterReminder != null) {
      waterTargetText.setText(String.format("%s / %s Bardak", waterReminder.target, Helper.calculateGlassAmount(waterReminder.target)));
      waterReminderText.setText(getString(R.string.msg_water_drink_period, waterReminder.notificationIntervalHour));
    } else {
      waterCard.setVisibility(View.GONE);
    }
    SaveTrainingRequest training = AppState.getInstance().getTraining();
    if (training != null) {
      // The training request object is only used as a presence check; the displayed training text
      // comes from the PlanYourDayModel held in AppState.
      PlanYourDayModel trainingModel = AppState.getInstance().getPlanYourDay();
      trainingLevelText.setText(trainingModel.getLevelItem().value);
      trainingTargetText.setText(trainingModel.getTargetItem().name);
      trainingTypeText.setText(trainingModel.getTrainingTypeName());
      String freq = getString(R.string.msg_training_freq, trainingModel.getTargetItem().timeAtWeek, trainingModel.getTargetItem().timeAtDay);
      trainingFreqText.setText(freq);
      trainingStartDateText.setText(trainingModel.getStartDateAxaFormat());
      trainingDurationText.setText("1 Ay");
      trainingPlanView.setVisibility(View.VISIBLE);
    } else {
      trainingPlanView.setVisibility(View.GONE);
    }
    List<SaveMedicineReminderItem> medicines = AppState.getInstance().getMedicineReminders();
    // The same AppState flag serves as the medicine notification setting in savePlan and
    // onActivityResult.
    boolean allowMedicineNotifications = AppState.getInstance().isInsiderEnabled();
    initMedicine(medicines, allowMedicineNotifications);
    SaveRegularMeasurementModel measurement = AppState.getInstance().getRegularMeasurement();
    bindRegularMeasurements(measurement);
  }

  /**
   * Sends one request for each draft part that is present and raises pendingSaveCount once per
   * request sent. Example: only step and water set gives a count of 2, and the completion screen
   * opens after both succeed.
   */
  public final void savePlan() {
    showProgess();
    SaveStepReminderRequest stepReminder = AppState.getInstance().getStepReminder();
    if (stepReminder != null) {
      pendingSaveCount++;
      serviceFactory.saveStepReminder(stepReminder);
    }
    SaveWaterReminderRequest waterReminder = AppState.getInstance().getWaterReminder();
    if (waterReminder != null) {
      pendingSaveCount++;
      serviceFactory.saveWaterReminder(waterReminder);
    }
    SaveTrainingRequest training = AppState.getInstance().getTraining();
    if (training != null) {
      pendingSaveCount++;
      serviceFactory.saveTraining(training);
    }
    List<SaveMedicineReminderItem> medicineReminders = AppState.getInstance().getMedicineReminders();
    // Medicine items are sent only if the list is non-empty, wrapped with the notification flag in
    // one request.
    if (medicineReminders != null && !medicineReminders.isEmpty()) {
      pendingSaveCount++;
      boolean allowNotifications = AppState.getInstance().isInsiderEnabled();
      SaveMedicineReminderRequest medRequest = new SaveMedicineReminderRequest(medicineReminders, allowNotifications);
      serviceFactory.saveMedicine(medRequest);
    }
    SaveRegularMeasurementModel measurementRequest = AppState.getInstance().getRegularMeasurement();
    if (measurementRequest != null) {
      pendingSaveCount++;
      serviceFactory.saveRegularMeasurement(measurementRequest);
    }
  }

  /**
   * Called after each decrement. Example: a count of 3 goes to 2 and then 1 with no effect, and
   * the third success reaches 0, hides progress, logs the result journey and opens
   * CompletedPlanActivity.
   */
  public final void finishIfAllSaved() {
    if (pendingSaveCount == 0) {
      hideProgess();
      Helper.callJourneyService(JourneyType.FeelGoodTrainingPlanSummary, JourneyType.FeelGoodHealthPlanResult);
      Intent intent = new Intent(getApplicationContext(), CompletedPlanActivity.class);
      startActivity(intent);
    }
  }

  /**
   * Any failed request hides progress and shows the crash alert; pendingSaveCount is not changed
   * here.
   */
  @Override
  public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfo, ServiceType type) {
    hideProgess();
    showCrashAlertReturnBack();
  }

  @Override
  public void onServiceCompleteSuccessfully(Object result, ServiceType type) {
    if (result == null) {
      hideProgess();
      showCrashAlertReturnBack();
      return;
    }

    if (type == ServiceType.GetTraining) {
      hideProgess();
      GetTrainingResponse resp = (GetTrainingResponse) result;
      if (resp.isSuccessful) {
        if (resp.id > 0) {
          trainingLevelText.setText(resp.levelName);
          trainingTargetText.setText(resp.trainingTargetName);
          trainingTypeText.setText(resp.trainingTypeName);
          trainingFreqText.setText(getString(R.string.msg_training_freq, resp.trainingTargetTimeAtWeek, resp.trainingTargetTimeAtDay));
          trainingStartDateText.setText(DateHelper.GetAxaDateFormat(DateHelper.getDate(resp.startDate)));
          trainingPlanView.setVisibility(View.VISIBLE);
          trainingDurationText.setText("1 Ay");
        } else {
          trainingPlanView.setVisibility(View.GONE);
        }
      } else {
        trainingPlanView.setVisibility(View.GONE);
      }
    }

    if (type == ServiceType.GetStepReminder) {
      hideProgess();
      GetStepReminderResponse resp = (GetStepReminderResponse) result;
      if (resp.isSuccessful) {
        if (resp.id > 0) {
          stepTargetText.setText(String.valueOf(resp.target));
          stepReminderText.setText(getString(R.string.msg_step_daily_times, resp.stepReminderDetailItemList.size()));
        } else {
          stepCard.setVisibility(View.GONE);
        }
      } else {
        stepCard.setVisibility(View.GONE);
      }
    }

    if (type == ServiceType.GetWaterReminder) {
      hideProgess();
      GetWaterReminderResponse resp = (GetWaterReminderResponse) result;
      if (resp.isSuccessful) {
        if (resp.id > 0) {
          waterTargetText.setText(String.format("%s / %s Bardak", resp.target, Helper.calculateGlassAmount(resp.target)));
          waterReminderText.setText(getString(R.string.msg_water_drink_period, resp.notificationIntervalHour));
        } else {
          waterCard.setVisibility(View.GONE);
        }
      } else {
        waterCard.setVisibility(View.GONE);
      }
    }

    if (type == ServiceType.GetMedicineReminder) {
      hideProgess();
      GetMedicineReminderResponse resp = (GetMedicineReminderResponse) result;
      if (resp.isSuccessful) {
        // An unsuccessful medicine response leaves the medicine card as it was.
        initMedicine(resp.medicineReminderList, resp.isAllowNotification);
      }
    }

    if (type == ServiceType.DeleteAllPlan) {
      hideProgess();
      DeleteAllPlanResponse resp = (DeleteAllPlanResponse) result;
      if (resp.isSuccessful) {
        // Only when the response reports data as true is the stored user data replaced with a
        // fresh UserDataModel and the user sent to the profile tab; otherwise the screen stays
        // open.
        if (resp.data) {
          AppState.saveUserData(new UserDataModel());
          exitToHome();
        }
      }
    }

    if (type == ServiceType.GetAllReminderSummary) {
      hideProgess();
      GetAllReminderSummaryResponse resp = (GetAllReminderSummaryResponse) result;
      if (resp.isSuccessful) {
        bindReminderSummary(resp);
      }
    }

    // Each successful save reloads the stored user data, sets that part's exists flag and saves it
    // again before counting the request as done.
    if (type == ServiceType.SaveStepReminder) {
      BaseResponse resp = (BaseResponse) result;
      if (resp.isSuccessful) {
        UserDataModel user = AppState.loadUserData();
        user.setExistStepTarget(true);
        AppState.saveUserData(user);
        pendingSaveCount--;
        finishIfAllSaved();
      }
    }

    if (type == ServiceType.SaveWaterReminder) {
      BaseResponse resp = (BaseResponse) result;
      if (resp.isSuccessful) {
        UserDataModel user = AppState.loadUserData();
        user.setExistWaterTarget(true);
        AppState.saveUserData(user);
        pendingSaveCount--;
        finishIfAllSaved();
      }
    }

    if (type == ServiceType.SaveTraining) {
      BaseResponse resp = (BaseResponse) result;
      if (resp.isSuccessful) {
        UserDataModel user = AppState.loadUserData();
        user.setExistTrainingPlan(true);
        AppState.saveUserData(user);
        pendingSaveCount--;
        finishIfAllSaved();
      }
    }

    if (type == ServiceType.SaveMedicineMedicine) {
      BaseResponse resp = (BaseResponse) result;
      if (resp.isSuccessful) {
        UserDataModel user = AppState.loadUserData();
        user.setExistMedicineReminder(true);
        AppState.saveUserData(user);
        pendingSaveCount--;
        finishIfAllSaved();
      }
    }

    if (type == ServiceType.SaveRegularMeasurement) {
      BaseResponse resp = (BaseResponse) result;
      if (resp.isSuccessful) {
        // The counter is decremented before the flags are copied, and finishIfAllSaved runs last
        // so that completion follows the update to the stored user data.
        pendingSaveCount--;
        saveRegularMeasurementsToUser();
        finishIfAllSaved();
      }
    }
  }

  /**
   * Copies the breath, oxygen and pulse flags from the draft measurement in AppState into the
   * stored user data; the notification flag is not copied. It runs only after a successful
   * SaveRegularMeasurement, which savePlan sends only when the draft is non-null.
   */
  public final void saveRegularMeasurementsToUser() {
    UserDataModel user = AppState.loadUserData();
    SaveRegularMeasurementModel measurement = AppState.getInstance().getRegularMeasurement();
    user.setRegularBreathMeasurement(measurement.isRegularBreathMeasurement);
    user.setRegularOxygenMeasurement(measurement.isRegularOxygenMeasurement);
    user.setRegularPulseMeasurement(measurement.isRegularPulseMeasurement);
    AppState.saveUserData(user);
  }
}
