/*
 * Drives the planning screens from the main screen's feel-good tab under Robolectric and checks
 * both the screens and what the test server's store records for the user. Each test starts from a
 * returning user's main screen, walks the screens with taps and AppHost helpers, and waits for
 * asynchronous loads before asserting. Saved parts are read back as JSON under the keys stepPlan,
 * waterPlan, medicinePlan, trainingPlan and measurementPlan. Locally remembered flags are read
 * through AppState.loadUserData(). The private helpers at the end share the tab-opening,
 * training-choice and plan-seeding steps; savePlan and saveTraining write straight through the
 * service so a test can begin with a plan already in place.
 */
package com.dalnetix.fit.activity.feelgood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.AppHost;
import com.dalnetix.fit.AppHostTest;
import com.dalnetix.fit.Model.DataTransferObject.Measurement.Request.SaveRegularMeasurementModel;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request.MedicineReminderDetailItem;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request.SaveMedicineReminderItem;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request.SaveMedicineReminderRequest;
import com.dalnetix.fit.Model.DataTransferObject.StepReminder.SaveStepReminderRequest;
import com.dalnetix.fit.Model.DataTransferObject.Training.SaveTrainingRequest;
import com.dalnetix.fit.Model.DataTransferObject.Training.TrainingDetailItem;
import com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Request.SaveWaterReminderRequest;
import com.dalnetix.fit.Model.custom.UserDataModel;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.main.MainActivity;
import com.dalnetix.fit.activity.mediaplayer.MediaPlayerActivity;
import com.dalnetix.fit.fragments.FeelGoodFragment;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.navigation.AppState;
import standin.Store;

/** Plan my day and the training plan, from the feel-good tab against the API stand-in. */
public class PlanTest extends AppHostTest {

    /**
     * The application, used to resolve the string resources the screens are expected to show.
     */
    Application app;
    /**
     * The server store's record of the logged-in user; its saved map is where each saved plan part
     * is looked up by key.
     */
    Store.User user;
    /**
     * The main screen each test starts from; set freshly before every test.
     */
    MainActivity main;

    /**
     * Runs before every test. It builds a returning user's main screen first, then looks up the
     * store record under the username that login leaves in preferences, so the record always
     * matches the logged-in account.
     */
    @Before
    public void returningUser() throws Exception {
        app = RuntimeEnvironment.getApplication();
        main = AppHost.returningUser(server, "Deniz");
        user = server.store.user(Helper.getStringPreference("username"));
    }

    /**
     * Full plan-my-day walk: step target, water target, one medicine, a training plan, the
     * summary, then measurements added from the summary, then saving. The checks cover every part
     * in the store and every existence flag remembered on the phone.
     */
    @Test
    public void planMyDayGoesThroughEachStepToTheSummaryAndSavesEveryPart() throws Exception {
        // With fitness access already allowed, the step screen shows its settings-step header,
        // which is asserted next.
        Helper.setBooleanPreference("allowAccessGoogleFit", true);
        click(feelGood(main), R.id.ll_shedule_your_day);
        StartPlanningActivity start = AppHost.next(main, StartPlanningActivity.class, 0);
        start.findViewById(R.id.btn_start_planning).performClick();

        StepTargetActivity step = AppHost.next(start, StepTargetActivity.class, 0);
        // The step screen loads its reminder asynchronously; the target is typed only after that
        // response has arrived.
        AppHost.waitUntil(() -> step.reminderResponse != null);
        assertEquals("fitness access already given", app.getString(R.string.title_settings_step), text(step, R.id.tv_header_title));
        step.targetInput.setText("8000");
        step.findViewById(R.id.btn_continue).performClick();

        WaterTargetActivity water = AppHost.next(step, WaterTargetActivity.class, 0);
        water.targetInput.setText("2000");
        water.findViewById(R.id.btn_continue).performClick();

        MedicineReminderActivity medicines = AppHost.next(water, MedicineReminderActivity.class, 0);
        // With no medicine in the list, continuing is disabled, so a medicine has to be added
        // before the flow can move on.
        assertFalse(medicines.continueButton.isEnabled());
        medicines.findViewById(R.id.btn_add_new_medicine).performClick();
        AddNewMedicineActivity add = AppHost.next(medicines, AddNewMedicineActivity.class, 0);
        // The frequency field becomes enabled only once the add screen has finished loading, so
        // the test waits before using it.
        AppHost.waitUntil(() -> add.findViewById(R.id.input_select_frequency).isEnabled());
        ((EditText) add.findViewById(R.id.input_drug_name)).setText("Vitamin D");
        add.findViewById(R.id.input_select_frequency).performClick();
        AppHost.pickOption(0);
        add.findViewById(R.id.radioBtn_specific_date).performClick();
        add.findViewById(R.id.rl_date_medicine_take).performClick();
        // The end date is one month from today so it always lies in the future; the saved endDate
        // is checked against it later.
        LocalDate end = LocalDate.now().plusMonths(1);
        DatePickerDialog date = (DatePickerDialog) AppHost.dialog(d -> d instanceof DatePickerDialog);
        // DatePickerDialog months are zero-based, hence the minus one; for an end date in May the
        // picker receives month 4.
        date.updateDate(end.getYear(), end.getMonthValue() - 1, end.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        add.findViewById(R.id.btn_add_medicine).performClick();
        // Hands the add screen's result back to the medicine list so the new row is there before
        // continuing.
        AppHost.returnResult(medicines, add);
        medicines.continueButton.performClick();

        // The training-plan screen first appears with no plan; waiting for its spinner to go away
        // makes sure the empty state has loaded before its button is tapped.
        TrainingPlanActivity noPlan = AppHost.next(medicines, TrainingPlanActivity.class, 0);
        AppHost.waitUntil(() -> noPlan.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        noPlan.findViewById(R.id.btn_training_plan).performClick();
        TrainingSaveActivity days = chooseTraining(noPlan, 0, 0, 0);
        // Rows 0, 2 and 4 of the day list are tapped; the saved plan later holds days 1, 3 and 5,
        // so rows are zero-based and saved days one-based.
        for (int day : new int[]{0, 2, 4}) {
            AppHost.tapRow(days.countRecycler, day);
        }
        AppHost.tapRow(days.timesRecycler, 0);
        AppHost.pickTime(18, 30);
        days.continueButton.performClick();
        // The creating-plan text is checked right after continue, before the next screen is taken,
        // while the request is still pending.
        assertEquals(app.getString(R.string.msg_creating_training_plan), days.loadingText.getText().toString());
        TrainingPlanActivity created = AppHost.next(days, TrainingPlanActivity.class, 0);
        assertEquals("Başlangıç", text(created, R.id.txt_training_level));
        // Level row 0 gives the beginner level at three days a week, once a day, which matches the
        // three days tapped above.
        assertEquals("Haftada 3 gün, günde 1 kez", text(created, R.id.txt_training_freq));
        created.findViewById(R.id.btn_continue).performClick();

        PlanYourDaySummaryActivity summary = AppHost.next(created, PlanYourDaySummaryActivity.class, 0);
        assertEquals("8000", summary.stepTargetText.getText().toString());
        // The water line shows the target with a glass count; 2000 is expected to show 10 glasses.
        assertEquals("2000 / 10 Bardak", summary.waterTargetText.getText().toString());
        assertEquals("Vitamin D", summary.medicinesText.getText().toString());
        assertEquals("Vücut ağırlığı", summary.trainingTypeText.getText().toString());
        // No measurement has been chosen yet, so the summary hides the measurements card until one
        // is added from the edit icon.
        assertEquals(View.GONE, summary.measurementsCard.getVisibility());

        summary.findViewById(R.id.iv_edit_measurements).performClick();
        MeasurementsActivity measurements = AppHost.next(summary, MeasurementsActivity.class, 0);
        AppHost.waitUntil(() -> measurements.frequencyInput.isEnabled());
        measurements.heartRateCheckBox.performClick();
        // Checking heart rate alone leaves continue disabled until a frequency is picked from the
        // option list.
        assertFalse("a measurement without a frequency", measurements.continueButton.isEnabled());
        measurements.frequencyInput.performClick();
        AppHost.pickOption(0);
        measurements.continueButton.performClick();

        // Continuing from measurements opens a new summary screen, not the earlier one, so
        // assertions move to that new instance.
        PlanYourDaySummaryActivity complete = AppHost.next(measurements, PlanYourDaySummaryActivity.class, 0);
        assertEquals("1 ölçüm", complete.measurementsCountText.getText().toString());
        complete.savePlanButton.performClick();
        CompletedPlanActivity done = AppHost.next(complete, CompletedPlanActivity.class, 0);
        done.findViewById(R.id.btn_save_plan).performClick();

        // Saving on the completed screen returns to the main screen; the tab then shows the
        // daily-plan title and its training list.
        FeelGoodFragment tab = feelGood(AppHost.next(done, MainActivity.class, 0));
        AppHost.waitUntil(() -> tab.myTrainingListView.isShown());
        assertEquals(app.getString(R.string.action_daily_plan), tab.scheduleTitle.getText().toString());
        assertEquals(8000, user.saved.get("stepPlan").get("target").asInt());
        assertEquals(2000, user.saved.get("waterPlan").get("target").asInt());
        assertEquals("Vitamin D", user.saved.get("medicinePlan").get("medicineReminderList").get(0).get("name").asText());
        // The saved end date is the picked date at midnight: LocalDate prints as yyyy-MM-dd, and
        // the back end's text adds T00:00:00.
        assertEquals(end + "T00:00:00", user.saved.get("medicinePlan").get("medicineReminderList").get(0).get("endDate").asText());
        // One training slot per chosen day, all at the picked 18:30; slots() sorts them so the
        // order the server stored does not matter.
        assertEquals(Arrays.asList("1 18:30", "3 18:30", "5 18:30"), slots(user.saved.get("trainingPlan")));
        assertTrue(user.saved.get("measurementPlan").get("isRegularPulseMeasurement").asBoolean());
        UserDataModel remembered = AppState.loadUserData();
        assertTrue(remembered.isExistStepTarget() && remembered.isExistWaterTarget() && remembered.isExistMedicineReminder()
                && remembered.isExistTrainingPlan() && remembered.isRegularPulseMeasurement());
    }

    /**
     * Skipping each screen after confirming the skip dialog leads from step, water, medicine and
     * training back to the start-planning screen, and nothing is saved.
     */
    @Test
    public void skippingEveryStepOfThePlanStartsThePlanningAgain() throws Exception {
        click(feelGood(main), R.id.ll_shedule_your_day);
        StartPlanningActivity start = AppHost.next(main, StartPlanningActivity.class, 0);
        start.findViewById(R.id.btn_start_planning).performClick();
        Activity screen = AppHost.next(start, StepTargetActivity.class, 0);
        // Each pair of screen and expected next screen is taken in order; the last skip, on the
        // training plan, returns to start planning.
        for (Class<? extends Activity> next : Arrays.asList(WaterTargetActivity.class, MedicineReminderActivity.class,
                TrainingPlanActivity.class, StartPlanningActivity.class)) {
            // The lambda below needs an effectively final variable, so the loop copies the
            // changing screen into current on each pass.
            Activity current = screen;
            AppHost.waitUntil(() -> current.findViewById(R.id.btn_skip).isShown());
            current.findViewById(R.id.btn_skip).performClick();
            // Each skip opens a confirmation dialog, found by its continue button; only pressing
            // that button moves on.
            AppHost.dialog(d -> d.findViewById(R.id.btn_continue) != null).findViewById(R.id.btn_continue).performClick();
            screen = AppHost.next(current, next, 0);
        }
        // Skipping the training screen leaves no training held in the app state, and the store has
        // no key for any part.
        assertNull(AppState.getInstance().getTraining());
        for (String part : new String[]{"stepPlan", "waterPlan", "medicinePlan", "trainingPlan", "measurementPlan"}) {
            assertFalse(part, user.saved.containsKey(part));
        }
    }

    /**
     * Starts from a plan seeded through the service, opens its summary, checks each part's text
     * and then edits step, water, medicine, measurements and training in turn, checking the store
     * afterwards.
     */
    @Test
    public void planSummaryShowsTheSavedPlanAndEditsEachPart() throws Exception {
        savePlan();
        PlanYourDaySummaryActivity summary = openSavedPlan();
        // The summary fills in asynchronously; the step text is awaited first, and the other
        // fields are read after it.
        AppHost.waitUntil(() -> summary.stepTargetText.getText().toString().equals("8000"));
        assertEquals("2000 / 10 Bardak", summary.waterTargetText.getText().toString());
        assertEquals("Başlangıç", summary.trainingLevelText.getText().toString());
        assertEquals("Haftada 3 gün, günde 1 kez", summary.trainingFreqText.getText().toString());
        assertEquals("Vitamin D", summary.medicinesText.getText().toString());
        assertEquals("1 ölçüm", summary.measurementsCountText.getText().toString());
        // With a plan already saved, the save button offers rescheduling instead of saving.
        assertEquals(app.getString(R.string.action_reschedule), summary.savePlanButton.getText().toString());

        summary.findViewById(R.id.iv_edit_step).performClick();
        StepTargetActivity step = AppHost.next(summary, StepTargetActivity.class, 0);
        AppHost.waitUntil(() -> step.reminderResponse != null);
        step.targetInput.setText("10000");
        step.findViewById(R.id.btn_continue).performClick();
        // The step screen opened for editing finishes itself after continue; only then is its
        // result handed back to the summary, which then shows 10000.
        AppHost.waitUntil(step::isFinishing);
        AppHost.returnResult(summary, step);
        AppHost.waitUntil(() -> summary.stepTargetText.getText().toString().equals("10000"));

        summary.findViewById(R.id.iv_edit_water).performClick();
        WaterTargetActivity water = AppHost.next(summary, WaterTargetActivity.class, 0);
        AppHost.waitUntil(() -> water.reminderResponse != null);
        water.targetInput.setText("2500");
        water.findViewById(R.id.btn_continue).performClick();
        AppHost.waitUntil(water::isFinishing);
        AppHost.returnResult(summary, water);
        // After editing water to 2500 the summary is expected to read 13 glasses, against 10 for
        // 2000.
        AppHost.waitUntil(() -> summary.waterTargetText.getText().toString().equals("2500 / 13 Bardak"));

        summary.findViewById(R.id.iv_edit_medicine).performClick();
        MedicineReminderActivity medicines = AppHost.next(summary, MedicineReminderActivity.class, 0);
        AppHost.waitUntil(() -> medicines.medicineList.getAdapter() != null);
        // The medicine list shows the one medicine seeded by savePlan; continuing unchanged keeps
        // Vitamin D on the summary.
        assertEquals(1, medicines.medicineList.getAdapter().getItemCount());
        medicines.continueButton.performClick();
        AppHost.returnResult(summary, medicines);
        assertEquals("Vitamin D", summary.medicinesText.getText().toString());

        summary.findViewById(R.id.iv_edit_measurements).performClick();
        MeasurementsActivity measurements = AppHost.next(summary, MeasurementsActivity.class, 0);
        // The seeded measurement plan has heart rate checked; the screen is used only once that
        // check has loaded, and adding blood oxygen then brings the count to 2.
        AppHost.waitUntil(() -> measurements.heartRateCheckBox.isChecked());
        measurements.bloodOxygenCheckBox.performClick();
        measurements.continueButton.performClick();
        PlanYourDaySummaryActivity updated = AppHost.next(measurements, PlanYourDaySummaryActivity.class, 0);
        AppHost.waitUntil(() -> updated.measurementsCountText.getText().toString().equals("2 ölçüm"));

        updated.findViewById(R.id.iv_edit_training).performClick();
        // Level, target and type row 1 are chosen. An existing plan makes the delete button
        // visible on the day screen.
        TrainingSaveActivity days = chooseTraining(updated, 1, 1, 1);
        assertEquals(View.VISIBLE, days.deleteButton.getVisibility());
        // Rows 1 and 3 give days 2 and 4. Time row 0 is left at 00:00 and row 1 is set to 07:00,
        // so each day is saved with both times, four slots in all.
        AppHost.tapRow(days.countRecycler, 1);
        AppHost.tapRow(days.countRecycler, 3);
        AppHost.tapRow(days.timesRecycler, 1);
        AppHost.pickTime(7, 0);
        days.continueButton.performClick();
        // Continuing from an edited training plan goes straight back to the main screen, not to
        // the summary.
        AppHost.next(days, MainActivity.class, 0);

        assertEquals(10000, user.saved.get("stepPlan").get("target").asInt());
        assertEquals(2500, user.saved.get("waterPlan").get("target").asInt());
        assertTrue(user.saved.get("measurementPlan").get("isRegularOxygenMeasurement").asBoolean());
        JsonNode training = user.saved.get("trainingPlan");
        // Level, target and type names are joined so one assertion covers all three names for row
        // 1 of each list.
        assertEquals("Orta / Esnemek / Yoga", training.get("levelName").asText() + " / "
                + training.get("trainingTargetName").asText() + " / " + training.get("trainingTypeName").asText());
        assertEquals(Arrays.asList("2 00:00", "2 07:00", "4 00:00", "4 07:00"), slots(training));
    }

    /**
     * Adds a second medicine with a specific-date frequency but no end date and leaves the screen.
     * The medicine list must then hold only the saved row.
     */
    @Test
    public void aMedicineTheBackEndRefusesIsNotListedInTheSavedPlan() throws Exception {
        savePlan();
        PlanYourDaySummaryActivity summary = openSavedPlan();
        summary.findViewById(R.id.iv_edit_medicine).performClick();
        MedicineReminderActivity medicines = AppHost.next(summary, MedicineReminderActivity.class, 0);
        AppHost.waitUntil(() -> medicines.medicineList.getAdapter() != null);
        medicines.findViewById(R.id.btn_add_new_medicine).performClick();
        AddNewMedicineActivity add = AppHost.next(medicines, AddNewMedicineActivity.class, 0);
        AppHost.waitUntil(() -> add.findViewById(R.id.input_select_frequency).isEnabled());
        ((EditText) add.findViewById(R.id.input_drug_name)).setText("Demir");
        add.findViewById(R.id.input_select_frequency).performClick();
        AppHost.pickOption(0);
        add.findViewById(R.id.radioBtn_specific_date).performClick();
        // Each tap on add shows an alert that is closed with its positive button; after two such
        // tries the user backs out.
        for (int tap = 0; tap < 2; tap++) {
            // no end date: the back end refuses the medicine
            add.findViewById(R.id.btn_add_medicine).performClick();
            ((AlertDialog) AppHost.dialog(d -> d instanceof AlertDialog)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        add.findViewById(R.id.iv_btn_back).performClick();
        // Row 0 is the seeded Vitamin D; a null at row 1 means the refused medicine was not added
        // to the list.
        assertNull("no unsaved row", AppHost.row(medicines.medicineList, 1));
    }

    /**
     * Cancelling the plan asks first. Declining keeps all five parts, and confirming removes them
     * all, clears the phone's plan flag and sends planning back to its start screen.
     */
    @Test
    public void deletingThePlanAsksFirstThenClearsEveryPart() throws Exception {
        savePlan();
        PlanYourDaySummaryActivity summary = openSavedPlan();
        // Both the cancel button and the loaded step target are awaited, so the cancel acts on a
        // fully loaded plan.
        AppHost.waitUntil(() -> summary.cancelPlanButton.isShown() && summary.stepTargetText.length() > 0);

        summary.cancelPlanButton.performClick();
        Dialog ask = AppHost.dialog(d -> d.findViewById(R.id.tv_user_message) != null);
        assertEquals(app.getString(R.string.msg_cancel_health_plan), ((TextView) ask.findViewById(R.id.tv_user_message)).getText().toString());
        // The dialog's skip button declines; the dialog closes and nothing is deleted.
        ask.findViewById(R.id.btn_skip).performClick();
        AppHost.idle();
        assertFalse(ask.isShowing());
        // Five saved keys end in "Plan": step, water, medicine, training and measurement; all are
        // still there after declining.
        assertEquals(5, user.saved.keySet().stream().filter(key -> key.endsWith("Plan")).count());

        summary.cancelPlanButton.performClick();
        AppHost.dialog(d -> d.findViewById(R.id.tv_user_message) != null).findViewById(R.id.btn_continue).performClick();
        FeelGoodFragment tab = feelGood(AppHost.next(summary, MainActivity.class, 0));
        assertTrue(user.saved.keySet().stream().noneMatch(key -> key.endsWith("Plan")));
        assertFalse(AppState.loadUserData().isExistPlan());
        // With no plan left, the tab shows its exercise card, and the schedule entry opens start
        // planning again instead of the summary.
        AppHost.waitUntil(() -> tab.exerciseCard.isShown());
        click(tab, R.id.ll_shedule_your_day);
        AppHost.next(tab.requireActivity(), StartPlanningActivity.class, 0);
    }

    /**
     * Builds a training plan from the add-exercise entry. It checks that exactly three days must
     * be chosen, that a fourth tap is ignored, and that start date, slots and the workout list
     * follow.
     */
    @Test
    public void trainingPlanTakesExactlyItsDaysAWeekAndIsSaved() throws Exception {
        click(feelGood(main), R.id.ll_add_exercise);
        TrainingSaveActivity days = chooseTraining(main, 0, 0, 0);
        // Level row 0 asks for three days, so the day title is formatted with "3" and continue
        // starts disabled.
        assertEquals(app.getString(R.string.title_training_select_plan, "3"), days.dayText.getText().toString());
        assertFalse(days.continueButton.isEnabled());
        for (int day : new int[]{0, 2, 4}) {
            AppHost.tapRow(days.countRecycler, day);
        }
        assertTrue(days.continueButton.isEnabled());
        // With three days chosen, tapping row 6 is refused and the count stays at 3.
        AppHost.tapRow(days.countRecycler, 6);
        assertEquals("a fourth day is not taken", 3, selectedDays(days));
        // Deselecting row 4 drops to two days and disables continue; tapping row 6 now makes three
        // again. The days are rows 0, 2 and 6, saved as 1, 3 and 7.
        AppHost.tapRow(days.countRecycler, 4);
        assertFalse(days.continueButton.isEnabled());
        AppHost.tapRow(days.countRecycler, 6);
        assertTrue(days.continueButton.isEnabled());
        AppHost.tapRow(days.timesRecycler, 0);
        AppHost.pickTime(7, 15);
        days.findViewById(R.id.fl_training_start_date).performClick();
        // The second start-date option is picked; the created plan must show the same start date
        // text as the day screen.
        AppHost.pickOption(1);
        days.continueButton.performClick();

        TrainingPlanActivity created = AppHost.next(days, TrainingPlanActivity.class, 0);
        assertEquals(days.startDateText.getText().toString(), text(created, R.id.txt_training_start_date));
        // When the plan is created from the add-exercise entry, its screen shows save-changes on
        // the continue button.
        assertEquals(app.getString(R.string.action_save_changes), text(created, R.id.btn_continue));
        created.findViewById(R.id.btn_continue).performClick();

        FeelGoodFragment tab = feelGood(AppHost.next(created, MainActivity.class, 0));
        AppHost.waitUntil(() -> tab.myTrainingListView.isShown());
        assertEquals(3, tab.workoutAdapter.getItemCount());
        assertEquals(Arrays.asList("1 07:15", "3 07:15", "7 07:15"), slots(user.saved.get("trainingPlan")));
        LocalDate startDay = LocalDateTime.parse(user.saved.get("trainingPlan").get("startDate").asText()).toLocalDate();
        // Saved days 1, 3 and 7 are expected to fall on Monday, Wednesday and Sunday, and the
        // start date has to land on one of them and not before today.
        assertTrue(Arrays.asList(DayOfWeek.MONDAY, DayOfWeek.WEDNESDAY, DayOfWeek.SUNDAY).contains(startDay.getDayOfWeek()));
        assertFalse(startDay.isBefore(LocalDate.now()));
        assertTrue(AppState.loadUserData().isExistTrainingPlan());
    }

    /**
     * Seeds a three-day plan and opens its calendar. It checks the workouts and one detail,
     * changes a day and then deletes the plan.
     */
    @Test
    public void trainingPlanShowsItsWorkoutsAndIsEditedThenDeleted() throws Exception {
        saveTraining();
        AllTrainingPlanActivity plan = openTrainingCalendar(main);
        assertEquals("Haftada 3 gün, günde 1 kez", plan.m_txt_trainingFreq.getText().toString());
        assertEquals("Şınav ve mekik", plan.m_adapter.getItem(0).title);
        // The calendar rows follow the seeded days 1, 3 and 5 in that order.
        assertEquals(Arrays.asList(1, 3, 5), Arrays.asList(plan.m_adapter.getItem(0).detailDay, plan.m_adapter.getItem(1).detailDay,
                plan.m_adapter.getItem(2).detailDay));
        AppHost.tapRow(plan.m_recyclerView, 1);
        TrainingDetailActivity detail = AppHost.next(plan, TrainingDetailActivity.class, 0);
        assertEquals("Squat", text(detail, R.id.tv_training_title));
        // The detail screen is finished by hand so the calendar is the screen in front again
        // before its edit icon is tapped.
        detail.finish();

        plan.findViewById(R.id.iv_edit_training).performClick();
        TrainingSaveActivity edit = AppHost.next(plan, TrainingSaveActivity.class, 0);
        // The edit screen restores the three saved days. Row 4 (day 5) is deselected, which
        // disables continue, and row 5 (day 6) is selected, so days 1, 3 and 6 are saved.
        assertEquals(3, selectedDays(edit));
        AppHost.tapRow(edit.countRecycler, 4);
        assertFalse(edit.continueButton.isEnabled());
        AppHost.tapRow(edit.countRecycler, 5);
        edit.continueButton.performClick();
        MainActivity back = AppHost.next(edit, MainActivity.class, 0);
        assertEquals(Arrays.asList("1 18:30", "3 18:30", "6 18:30"), slots(user.saved.get("trainingPlan")));

        AllTrainingPlanActivity again = openTrainingCalendar(back);
        again.findViewById(R.id.iv_edit_training).performClick();
        TrainingSaveActivity delete = AppHost.next(again, TrainingSaveActivity.class, 0);
        // Deleting from the edit screen returns to the main screen, removes trainingPlan from the
        // store and clears the phone's training flag.
        delete.deleteButton.performClick();
        AppHost.next(delete, MainActivity.class, 0);
        assertNull(user.saved.get("trainingPlan"));
        assertFalse(AppState.loadUserData().isExistTrainingPlan());
    }

    /**
     * Narrows the workout list by level, target and type through the counter text, then opens a
     * workout's detail and plays its video, and checks a related workout whose video is missing.
     */
    @Test
    public void workoutsFilterByLevelTargetAndTypeAndPlayTheirVideo() throws Exception {
        click(feelGood(main), R.id.tv_view_all_workouts);
        AllTrainingActivity all = AppHost.next(main, AllTrainingActivity.class, 0);
        TextView count = all.findViewById(R.id.tv_training_count);
        assertEquals(app.getString(R.string.action_create_training_plan), text(all, R.id.tv_create_training_plan));
        // The counter is polled after each filter because each filter reloads the list
        // asynchronously: 4 in all, 3 for the beginner level, 2 for the strengthening target.
        AppHost.waitUntil(() -> count.getText().toString().equals("4 egzersiz videosu"));
        all.findViewById(R.id.rl_select_level).performClick();
        AppHost.chooseMenuItem("Başlangıç");
        AppHost.waitUntil(() -> count.getText().toString().equals("3 egzersiz videosu"));
        all.findViewById(R.id.rl_select_target).performClick();
        AppHost.chooseMenuItem("Güçlenmek");
        AppHost.waitUntil(() -> count.getText().toString().equals("2 egzersiz videosu"));
        RecyclerView types = all.findViewById(R.id.recyclerview_filter_types);
        assertEquals(3, types.getAdapter().getItemCount());
        // Type row 2 leaves no workouts (0), and type row 0 gives the same two as the target
        // filter alone.
        AppHost.tapRow(types, 2);
        AppHost.waitUntil(() -> count.getText().toString().equals("0 egzersiz videosu"));
        AppHost.tapRow(types, 0);
        AppHost.waitUntil(() -> count.getText().toString().equals("2 egzersiz videosu"));

        AppHost.tapRow(all.findViewById(R.id.recyclerview_training_list), 0);
        TrainingDetailActivity detail = AppHost.next(all, TrainingDetailActivity.class, 0);
        assertEquals("Şınav ve mekik", text(detail, R.id.tv_training_title));
        AppHost.waitUntil(() -> detail.recyclerView.getAdapter() != null);
        // The detail lists two related videos; Squat comes first.
        assertEquals("Squat", detail.trainingVideoList.get(0).title);
        assertEquals(2, detail.trainingVideoList.size());
        detail.findViewById(R.id.btn_start_video).performClick();
        MediaPlayerActivity player = AppHost.next(detail, MediaPlayerActivity.class, 0);
        AppHost.idle();
        assertEquals("fitEgzrs001", player.videoId);
        // The player receives the workout's video id and its player view's first child is expected
        // to show that same id as text.
        assertEquals("fitEgzrs001", ((TextView) player.youTubePlayerView.getChildAt(0)).getText().toString());

        // The first related video opens its own detail. It has no video address, so starting it
        // shows the missing-video toast and the player finishes at once.
        AppHost.tapRow(detail.recyclerView, 0);
        TrainingDetailActivity other = AppHost.next(detail, TrainingDetailActivity.class, 0);
        other.findViewById(R.id.btn_start_video).performClick();
        MediaPlayerActivity noVideo = AppHost.next(other, MediaPlayerActivity.class, 0);
        assertEquals(app.getString(R.string.warning_does_not_exist_video_url), ShadowToast.getTextOfLatestToast());
        assertTrue(noVideo.isFinishing());
    }

    // --- helpers

    /** The main screen's feel-good tab, opened as a tap on it does. */
    private static FeelGoodFragment feelGood(MainActivity main) {
        // Taps the bottom navigation item and lets the main looper run so the navigation finishes
        // before the fragment is read.
        main.findViewById(R.id.feelGoodFragment).performClick();
        AppHost.idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The tab is whatever the nav host's child manager marks as primary; the cast fails if
        // another destination is showing.
        return (FeelGoodFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Taps a control of the tab that shows. */
    private static void click(FeelGoodFragment tab, int id) {
        // Asserts the control is shown before tapping it, so a test cannot pass by clicking a
        // hidden view; the looper is then idled so the tap's effects have run.
        assertTrue(tab.requireView().findViewById(id).isShown());
        tab.requireView().findViewById(id).performClick();
        AppHost.idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** From the screen that opens the level list: the level, target and type at these rows. */
    private static TrainingSaveActivity chooseTraining(Activity from, int level, int target, int type) throws Exception {
        // Each of the three choice screens loads its list asynchronously, so the helper waits for
        // that list's adapter before tapping a row. Tapping a type opens the day and time screen,
        // which is returned.
        TrainingLevelActivity levels = AppHost.next(from, TrainingLevelActivity.class, 0);
        AppHost.waitUntil(() -> levels.recyclerView.getAdapter() != null);
        AppHost.tapRow(levels.recyclerView, level);
        TrainingTargetActivity targets = AppHost.next(levels, TrainingTargetActivity.class, 0);
        RecyclerView targetList = targets.findViewById(R.id.recyclerview_training_level);
        AppHost.waitUntil(() -> targetList.getAdapter() != null);
        AppHost.tapRow(targetList, target);
        TrainingTypeActivity types = AppHost.next(targets, TrainingTypeActivity.class, 0);
        AppHost.waitUntil(() -> types.recyclerView.getAdapter() != null);
        AppHost.tapRow(types.recyclerView, type);
        return AppHost.next(types, TrainingSaveActivity.class, 0);
    }

    private static int selectedDays(TrainingSaveActivity days) {
        // Counts the day items marked selected in the screen's day list, as the continue rule sees
        // them.
        return (int) days.countItems.stream().filter(day -> day.isSelected()).count();
    }

    /** The saved plan's days and times, "day HH:mm" in order. */
    private static List<String> slots(JsonNode training) {
        // Each slot is written as "day HH:mm" and the list is sorted as text. Single-digit days
        // and zero-padded times put "2 00:00" before "2 07:00" before "4 00:00".
        List<String> slots = new ArrayList<>();
        training.get("trainingDetailItemList").forEach(slot -> slots.add(slot.get("detailDay").asText() + " " + slot.get("detailTime").asText()));
        Collections.sort(slots);
        return slots;
    }

    /** The feel-good tab, then the workout calendar with its scheduled workouts. */
    private static AllTrainingPlanActivity openTrainingCalendar(MainActivity main) throws Exception {
        FeelGoodFragment tab = feelGood(main);
        // The calendar link is tapped only once the tab's training list is shown, which needs a
        // saved training plan.
        AppHost.waitUntil(() -> tab.myTrainingListView.isShown());
        click(tab, R.id.tv_view_workout_calendar);
        AllTrainingPlanActivity plan = AppHost.next(main, AllTrainingPlanActivity.class, 0);
        // Waits until both the adapter exists and the level text reads the beginner level, so the
        // calendar's data has fully loaded.
        AppHost.waitUntil(() -> plan.m_adapter != null && plan.m_txt_trainingLevel.getText().toString().equals("Başlangıç"));
        return plan;
    }

    /**
     * The feel-good tab of a user whose plan is saved, then the plan's summary. The tab asks for
     * the fitness account while a step target exists; the user backs out of that.
     */
    private PlanYourDaySummaryActivity openSavedPlan() throws Exception {
        FeelGoodFragment tab = feelGood(main);
        // Once the tab knows a plan exists, it starts a sign-in activity for fitness access; that
        // request is answered with RESULT_CANCELED before the schedule entry is tapped.
        AppHost.waitUntil(() -> tab.hasExistingPlan);
        AppHost.answer(main, AppHost.nextIntent(main, SignInHubActivity.class, 0), Activity.RESULT_CANCELED, null);
        click(tab, R.id.ll_shedule_your_day);
        // With a plan in place the schedule entry opens the summary instead of start planning.
        return AppHost.next(main, PlanYourDaySummaryActivity.class, 0);
    }

    /** A plan saved earlier on this phone: the back end holds each part, the phone remembers them. */
    private void savePlan() throws Exception {
        // Each part is saved through the service directly, so the store holds what a finished flow
        // would have sent.
        AppHost.call(service -> service.saveStepReminder(new SaveStepReminderRequest(0, 8000, false, Collections.emptyList())));
        AppHost.call(service -> service.saveWaterReminder(new SaveWaterReminderRequest(0, 2000, "08:00", "23:00", 2, true)));
        SaveMedicineReminderItem medicine = new SaveMedicineReminderItem(0, "Vitamin D", "EVERY_DAY", 1, true, "", 1,
                Collections.singletonList(new MedicineReminderDetailItem(0, "08:00", 1)), "");
        AppHost.call(service -> service.saveMedicine(new SaveMedicineReminderRequest(Collections.singletonList(medicine), true)));
        AppHost.call(service -> service.saveRegularMeasurement(new SaveRegularMeasurementModel("DAILY", "Her gün", true, false, true, false)));
        saveTraining();
        // Saving through the service does not set the phone's remembered flags, so step, water,
        // medicine and pulse are set here and training in saveTraining.
        UserDataModel remembered = AppState.loadUserData();
        remembered.setExistStepTarget(true);
        remembered.setExistWaterTarget(true);
        remembered.setExistMedicineReminder(true);
        remembered.setRegularPulseMeasurement(true);
        AppState.saveUserData(remembered);
        // Fitness access is marked allowed, as the plan-my-day flow does when it is run through
        // the screens.
        Helper.setBooleanPreference("allowAccessGoogleFit", true);
    }

    private void saveTraining() throws Exception {
        // Three slots at 18:30 on days 1, 3 and 5, starting today; the calendar and edit tests
        // read these values.
        List<TrainingDetailItem> slots = new ArrayList<>();
        for (String day : new String[]{"1", "3", "5"}) {
            slots.add(new TrainingDetailItem(0, "18:30", day));
        }
        AppHost.call(service -> service.saveTraining(new SaveTrainingRequest(0, "item1", 1, 1, DateHelper.getTodayAsJson(), true, slots)));
        UserDataModel remembered = AppState.loadUserData();
        remembered.setExistTrainingPlan(true);
        AppState.saveUserData(remembered);
    }
}
