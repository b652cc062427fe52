/*
 * Drives the feel-good tab of the main screen end to end under Robolectric. Each test starts from
 * a returning user signed in against the test server, seeds targets or logs through the app's own
 * ServiceFactory, then opens the tab and taps through the screens it launches. It checks both the
 * views and the JSON the server's store kept for that user. openFeelGood must run before click,
 * because click reads from the fragment that openFeelGood stores. A child activity's result
 * reaches the screen that started it only through AppHost.returnResult, so each finished screen is
 * handed back before the dashboard or list is checked.
 */
package com.dalnetix.fit.activity.feelgood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.AppHost;
import com.dalnetix.fit.AppHostTest;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request.MedicineReminderDetailItem;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request.SaveMedicineReminderItem;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request.SaveMedicineReminderRequest;
import com.dalnetix.fit.Model.DataTransferObject.StepReminder.SaveStepReminderRequest;
import com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Request.SaveWaterReminderDetailRequest;
import com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Request.SaveWaterReminderRequest;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.Service.ServiceFactoryTest;
import com.dalnetix.fit.Utility.DateHelper;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.main.MainActivity;
import com.dalnetix.fit.fragments.FeelGoodFragment;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.fitness.Fitness;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import standin.Store;

/** The feel-good tab's step, water and medicine jobs, from the start against the API stand-in. */
public class FeelGoodTest extends AppHostTest {

    /**
     * Robolectric application, used for system services, string resources and the shadow package
     * manager.
     */
    Application app;
    /**
     * The store record of the signed-in user, where tests read saved JSON under keys such as
     * "stepPlan", "waterPlan", "waterLog" and "medicinePlan".
     */
    Store.User user;
    MainActivity main;
    /**
     * Null until the first openFeelGood call; after that it points at the tab's current fragment
     * instance and tells openFeelGood to switch tabs first.
     */
    FeelGoodFragment feelGood;

    /**
     * Signs in "Elif" against the server before every test, so each test begins on the main screen
     * with a session.
     */
    @Before
    public void returningUser() throws Exception {
        app = RuntimeEnvironment.getApplication();
        main = AppHost.returningUser(server, "Elif");
        // Looks the user up by the username preference that sign-in wrote, so the record matches
        // the stored login rather than the literal name.
        user = server.store.user(Helper.getStringPreference("username"));
    }

    /**
     * Before any target exists, each of the three cards is visible and opens its setup screen: the
     * step and water screens are flagged as started from home, and the medicine screen gets
     * isAddNew true.
     */
    @Test
    public void dashboardOpensEachSetupScreenUntilATargetExistsThenShowsTheTargets() throws Exception {
        openFeelGood();
        assertEquals(View.VISIBLE, feelGood.stepTargetCard.getVisibility());
        assertEquals(View.VISIBLE, feelGood.waterTargetCard.getVisibility());
        assertEquals(View.VISIBLE, feelGood.medicineCard.getVisibility());
        click(R.id.ll_set_step_target);
        assertTrue(AppHost.next(main, StepTargetActivity.class, 0).calledFromHome);
        click(R.id.ll_set_water_target);
        assertTrue(AppHost.next(main, WaterTargetActivity.class, 0).calledFromHome);
        click(R.id.ll_add_medicine);
        assertTrue(AppHost.next(main, AddNewMedicineActivity.class, 0).getIntent().getBooleanExtra("isAddNew", false));

        // Seeds a step target of 8000, a water target of 2000 ml with 500 ml logged today, and one
        // daily medicine at 08:00 through the service layer, as the setup screens would.
        saveStepTarget(8000);
        saveWaterTarget(2000);
        saved(service -> service.saveWaterReminderDetail(new SaveWaterReminderDetailRequest(0, DateHelper.getTodayAsJson(), 500, false)));
        saveMedicine("Vitamin D", "08:00");
        // Opening the tab again makes it reload, so the seeded targets replace the setup cards.
        openFeelGood();
        AppHost.waitUntil(() -> feelGood.stepTargetView.isShown() && feelGood.waterReminderView.isShown()
                && feelGood.medicineReminderView.isShown());
        // With a step target saved, the tab asks for Google sign-in; cancelling it lets the
        // remaining checks run without a linked account.
        skipSignIn();
        assertEquals("/ 8000", feelGood.stepTargetAmountText.getText().toString());
        assertEquals(View.GONE, feelGood.stepTargetCard.getVisibility());
        // Amounts show in litres with a comma decimal: 500 ml reads "0,5 L" and 2000 ml reads "/ 2
        // L", with no trailing ",0".
        assertEquals("0,5 L", feelGood.drinkingWaterText.getText().toString());
        assertEquals("/ 2 L", feelGood.targetAmountText.getText().toString());
        assertEquals(View.GONE, feelGood.waterTargetCard.getVisibility());
        assertEquals("Vitamin D", feelGood.medicineAdapter.getReminder(0).medicine);
        assertEquals("Bugün", feelGood.medicineAdapter.getReminder(0).dateTitle);
    }

    @Test
    public void linkingTheFitnessAccountShowsTheStepsCountedToday() throws Exception {
        // Makes the Google Fit package appear installed, which the tab needs before it offers
        // sign-in instead of an install.
        installFit();
        // Registers a step counter sensor and grants activity recognition so that step recording
        // on the device can start.
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        // the device's fitness recording runs and counts 600 steps
        Fitness.getHistoryClient(app, null);
        // The counter reports a running total, so the readings 5000 then 5600 are expected to give
        // 5600 − 5000 = 600 steps, not either raw value.
        for (float total : new float[]{5000, 5600}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{total}).build());
        }
        saveStepTarget(8000);

        openFeelGood();
        // Until the account is linked, the tab shows its text inviting access to Google Fit.
        assertEquals(View.VISIBLE, feelGood.accessGoogleFitText.getVisibility());
        AppHost.waitUntil(() -> feelGood.stepTargetView.isShown());
        Intent signIn = AppHost.nextIntent(main, SignInHubActivity.class, 0);
        // Answering the sign-in intent with RESULT_OK is what links the account and starts the
        // history read.
        AppHost.answer(main, signIn, Activity.RESULT_OK, new Intent());
        AppHost.waitUntil(() -> feelGood.dailyStepAdapter.getItemCount() == 1);
        assertEquals(600, feelGood.dailyStepAdapter.steps.get(0).getStepValue());
        // Linking is remembered in the "allowAccessGoogleFit" preference.
        assertTrue(Helper.getBooleanPreference("allowAccessGoogleFit"));

        // back from the step history the card reads the count again
        click(R.id.ll_step_info_view);
        StepDetailActivity detail = AppHost.next(main, StepDetailActivity.class, 0);
        detail.findViewById(R.id.iv_btn_back).performClick();
        // Handing the closed detail screen's result back to main is what makes the tab read the
        // count again and show "600 adım".
        AppHost.returnResult(main, detail);
        AppHost.waitUntil(() -> feelGood.stepCurrentAmountText.getText().toString().equals("600 adım"));
    }

    @Test
    public void stepHistoryNamesEachDayByItsOwnDate() throws Exception {
        installFit();
        // Noon UTC of yesterday keeps the hour key well inside yesterday's UTC date, so the
        // formatted date below cannot slip to a neighbouring day.
        long yesterdayNoon = LocalDate.now(ZoneOffset.UTC).minusDays(1).atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli();
        // the device's fitness recording holds 700 steps from yesterday
        app.getSharedPreferences("gms_fitness_step_history", Context.MODE_PRIVATE).edit()
                .putLong("hour_" + TimeUnit.MILLISECONDS.toHours(yesterdayNoon), 700).commit();
        saveStepTarget(8000);

        openFeelGood();
        AppHost.waitUntil(() -> feelGood.stepTargetView.isShown());
        AppHost.answer(main, AppHost.nextIntent(main, SignInHubActivity.class, 0), Activity.RESULT_OK, new Intent());
        // Two rows are expected: yesterday's 700 steps and today's, with the older day first.
        AppHost.waitUntil(() -> feelGood.dailyStepAdapter.getItemCount() == 2);
        // Formats in UTC, the same zone the key was built in, so the expected label is the day the
        // 700 steps were stored under.
        SimpleDateFormat day = new SimpleDateFormat("dd MMMM", Locale.getDefault());
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals(700, feelGood.dailyStepAdapter.steps.get(0).getStepValue());
        assertEquals(day.format(new Date(yesterdayNoon)), feelGood.dailyStepAdapter.steps.get(0).getTime());
    }

    @Test
    public void withoutTheFitnessAppTheLinkOffersItsInstall() throws Exception {
        // Without installFit the Google Fit package is absent, so linking leads to the install
        // dialog.
        openFeelGood();
        click(R.id.tv_access_googlefit);
        AppHost.dialog(d -> d.findViewById(R.id.btn_allow_access) != null).findViewById(R.id.btn_allow_access).performClick();
        AppHost.idle();
        // The install dialog is a DialogFragment found by its tag in the tab's parent fragment
        // manager.
        DialogFragment install = (DialogFragment) feelGood.getParentFragmentManager().findFragmentByTag("GoogleFitDialogFragment");
        Button action = install.requireView().findViewById(R.id.btn_google_fit_action);
        assertEquals(app.getString(R.string.google_fit_install), action.getText().toString());
        action.performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        // The install action starts a market details intent for the Google Fit package.
        assertEquals("market://details?id=" + Helper.GOOGLE_FIT_PACKAGE, store.getDataString());
        // No account was linked, so the access preference stays false.
        assertFalse(Helper.getBooleanPreference("allowAccessGoogleFit"));
    }

    @Test
    public void stepTargetNeedsFitnessAccessAndANumberThenShowsOnTheDashboard() throws Exception {
        installFit();
        openFeelGood();
        click(R.id.ll_set_step_target);
        StepTargetActivity target = AppHost.next(main, StepTargetActivity.class, 0);
        // The step target screen first shows only its Google Fit access view; the target form
        // appears after sign-in succeeds.
        assertEquals(View.VISIBLE, target.googleFitView.getVisibility());
        target.findViewById(R.id.tv_access_googlefit).performClick();
        AppHost.dialog(d -> d.findViewById(R.id.btn_allow_access) != null).findViewById(R.id.btn_allow_access).performClick();
        AppHost.answer(target, AppHost.nextIntent(target, SignInHubActivity.class, 0), Activity.RESULT_OK, new Intent());
        assertEquals(View.VISIBLE, target.stepTargetView.getVisibility());

        // An empty field and "0" are both refused with the same toast, and nothing is saved.
        for (String wrong : new String[]{"", "0"}) {
            target.targetInput.setText(wrong);
            target.findViewById(R.id.btn_continue).performClick();
            assertEquals(app.getString(R.string.warning_enter_target), ShadowToast.getTextOfLatestToast());
        }
        target.targetInput.setText("8000");
        // Turning the reminder on exposes the times list; tapping its first row and picking 09:30
        // sets that reminder time.
        target.reminderSwitch.setChecked(true);
        AppHost.tapRow(target.timesRecycler, 0);
        AppHost.pickTime(9, 30);
        target.findViewById(R.id.btn_continue).performClick();
        // Saving is asynchronous, so the test waits for the screen to finish before passing its
        // result to main.
        AppHost.waitUntil(target::isFinishing);
        AppHost.returnResult(main, target);

        AppHost.waitUntil(() -> feelGood.stepTargetView.isShown());
        assertEquals("/ 8000", feelGood.stepTargetAmountText.getText().toString());
        JsonNode saved = user.saved.get("stepPlan");
        assertEquals(8000, saved.get("target").asInt());
        assertEquals("09:30", saved.get("stepReminderDetailItemList").get(0).get("detailTime").asText());
        // The saved plan holds two reminder entries, the picked 09:30 time first.
        assertEquals(2, saved.get("stepReminderDetailItemList").size());
    }

    @Test
    public void stepHistoryShowsTheWeekAndTheMonthDayByDay() throws Exception {
        saveStepTarget(8000);
        LocalDate today = LocalDate.now();
        // Day-of-week values run from 1 (Monday) to 7, so subtracting value − 1 gives this week's
        // Monday; on a Thursday (4) that is three days back.
        LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
        ObjectNode days = new ObjectMapper().createObjectNode();
        days.put(today.toString(), 9000);
        days.put(monday.minusDays(7).toString(), 4000);
        // Writes per-day counts straight into the store under "stepDays": 9000 today and 4000 on
        // the Monday of the previous week.
        user.saved.put("stepDays", days);

        openFeelGood();
        AppHost.waitUntil(() -> feelGood.stepTargetView.isShown());
        skipSignIn();
        click(R.id.ll_step_info_view);
        StepDetailActivity detail = AppHost.next(main, StepDetailActivity.class, 0);
        AppHost.waitUntil(() -> detail.weekRecycler.getAdapter() != null);
        assertEquals("Toplam: 9000 adım", detail.totalText.getText().toString());
        StepDetailActivity.StepGraphAdapter week = (StepDetailActivity.StepGraphAdapter) detail.weekRecycler.getAdapter();
        assertEquals(7, week.getItemCount());
        // The week chart is indexed from Monday at 0, so on a Thursday today's 9000 sits at index
        // 3, which is also todayIndex.
        assertEquals(9000, week.steps[today.getDayOfWeek().getValue() - 1]);
        assertEquals(week.todayIndex, today.getDayOfWeek().getValue() - 1);
        AppHost.waitUntil(() -> detail.targetText.getText().toString().equals("Günlük hedef: 8000 adım"));

        // The left arrow steps back one week; its only entry is the previous Monday's 4000, which
        // lands at index 0.
        detail.weekLeftArrow.performClick();
        AppHost.waitUntil(() -> detail.totalText.getText().toString().equals("Toplam: 4000 adım"));
        assertEquals(4000, ((StepDetailActivity.StepGraphAdapter) detail.weekRecycler.getAdapter()).steps[0]);

        // The right period button switches to the month view, which has one bar per day of the
        // month, indexed by day − 1.
        detail.findViewById(R.id.btn_period_right).performClick();
        AppHost.waitUntil(() -> detail.monthRecycler.getAdapter() != null);
        StepDetailActivity.StepGraphAdapter month = (StepDetailActivity.StepGraphAdapter) detail.monthRecycler.getAdapter();
        assertEquals(today.lengthOfMonth(), month.getItemCount());
        assertEquals(9000, month.steps[today.getDayOfMonth() - 1]);
    }

    @Test
    public void loggedWaterAddsUpOnTheDashboardAndACustomAmountBecomesMyGlass() throws Exception {
        // A 500 ml target is small enough that 300 ml plus one option of 200 ml reaches it.
        saveWaterTarget(500);
        openFeelGood();
        AppHost.waitUntil(() -> feelGood.waterReminderView.isShown());
        assertEquals("0 L", feelGood.drinkingWaterText.getText().toString());

        click(R.id.btn_add_water);
        AddNewWaterActivity add = AppHost.next(main, AddNewWaterActivity.class, 0);
        AppHost.waitUntil(() -> add.adapter != null);
        // The add button stays disabled for an empty or blank amount and turns on once a number is
        // typed.
        assertFalse(add.addButton.isEnabled());
        add.targetInput.setText("  ");
        assertFalse(add.addButton.isEnabled());
        add.targetInput.setText("300");
        assertTrue(add.addButton.isEnabled());
        // Checking the options box with a custom amount saves it as the user's own glass, which
        // the next visit lists first as "Bardağım" with 300 ml.
        add.optionsCheckBox.setChecked(true);
        add.addButton.performClick();
        AppHost.waitUntil(add::isFinishing);
        AppHost.returnResult(main, add);
        AppHost.waitUntil(() -> feelGood.drinkingWaterText.getText().toString().equals("0,3 L"));

        click(R.id.btn_add_water);
        AddNewWaterActivity again = AppHost.next(main, AddNewWaterActivity.class, 0);
        AppHost.waitUntil(() -> again.adapter != null);
        assertEquals("Bardağım", again.amountList.get(0).name);
        assertEquals(300, (int) again.amountList.get(0).amount);
        again.findViewById(R.id.tv_want_water_options).performClick();
        assertFalse(again.chooseAddButton.isEnabled());
        // Row 2 of the options list is the "Su bardağı" option; the total going from 0,3 L to 0,5
        // L shows that it adds 200 ml.
        AppHost.tapRow(again.optionsRecycler, 2);
        assertEquals("Su bardağı", again.amountList.get(again.selectedIndex).name);
        again.chooseAddButton.performClick();
        AppHost.waitUntil(again::isFinishing);
        AppHost.returnResult(main, again);
        AppHost.waitUntil(() -> feelGood.drinkingWaterText.getText().toString().equals("0,5 L"));
        // Reaching the 500 ml target replaces the notice with the congratulations text.
        assertEquals(app.getString(R.string.title_water_reminder_congrats), feelGood.notificationText.getText().toString());
    }

    @Test
    public void deletingMyGlassKeepsTheChosenOption() throws Exception {
        saveWaterTarget(2000);
        // Logs 300 ml with the last flag set to true, the same kind of entry the options checkbox
        // made above, so row 0 of the options list is expected to be a deletable entry.
        saved(service -> service.saveWaterReminderDetail(new SaveWaterReminderDetailRequest(0, DateHelper.getTodayAsJson(), 300, true)));
        openFeelGood();
        AppHost.waitUntil(() -> feelGood.waterReminderView.isShown());
        click(R.id.btn_add_water);
        AddNewWaterActivity add = AppHost.next(main, AddNewWaterActivity.class, 0);
        AppHost.waitUntil(() -> add.adapter != null);
        add.findViewById(R.id.tv_want_water_options).performClick();
        AppHost.tapRow(add.optionsRecycler, 2);
        assertEquals("Su bardağı", add.amountList.get(add.selectedIndex).name);
        // Deleting row 0 shifts the rows below it up; the save must still use the option chosen
        // before the delete, so the last logged entry is 200 ml.
        AppHost.row(add.optionsRecycler, 0).findViewById(R.id.fl_delete).performClick();
        add.chooseAddButton.performClick();
        AppHost.waitUntil(add::isFinishing);
        // Entries are kept in the order saved, so the last one is the amount just added.
        JsonNode entries = user.saved.get("waterLog").get("entries");
        assertEquals(200, entries.get(entries.size() - 1).get("drinkingWater").asInt());
    }

    @Test
    public void waterHistoryShowsTheDayTheWeekAndTheMonth() throws Exception {
        saveWaterTarget(2000);
        LocalDate today = LocalDate.now();
        // Yesterday, or tomorrow when today is the 1st, so the other day is always in the same
        // month but never today.
        LocalDate other = today.getDayOfMonth() > 1 ? today.minusDays(1) : today.plusDays(1);
        // Today gets 250 + 200 ml in the 08 hour, the other day 700 ml, and the same day last
        // month 900 ml, which every chart here must leave out.
        saved(service -> service.saveWaterReminderDetail(new SaveWaterReminderDetailRequest(0, today + "T08:15:00", 250, false)));
        saved(service -> service.saveWaterReminderDetail(new SaveWaterReminderDetailRequest(0, today + "T08:45:00", 200, false)));
        saved(service -> service.saveWaterReminderDetail(new SaveWaterReminderDetailRequest(0, other + "T10:00:00", 700, false)));
        saved(service -> service.saveWaterReminderDetail(new SaveWaterReminderDetailRequest(0, today.minusMonths(1) + "T10:00:00", 900, false)));

        openFeelGood();
        click(R.id.ll_add_water);
        WaterDetailActivity detail = AppHost.next(main, WaterDetailActivity.class, 0);
        AppHost.waitUntil(() -> detail.savesRecycler.getAdapter() != null && detail.dayRecycler.getAdapter() != null
                && detail.targetAmount == 2000);
        assertEquals("Hedef: 2000 ml", detail.targetText.getText().toString());
        // Today's total is 250 + 200 = 450 ml, and the remainder is 2000 − 450 = 1550 ml.
        assertEquals("450 ml", detail.currentAmountText.getText().toString());
        assertEquals("1550 ml", detail.remainingText.getText().toString());
        assertEquals(2, detail.savesRecycler.getAdapter().getItemCount());
        WaterDetailActivity.DayGraphAdapter hours = (WaterDetailActivity.DayGraphAdapter) detail.dayRecycler.getAdapter();
        assertEquals(24, hours.getItemCount());
        // The day chart has one bar per hour, so both the 08:15 and 08:45 entries sum into index
        // 8.
        assertEquals(450, hours.entries.get(8).drinkingWater);

        // The centre period button shows the week, indexed from Monday at 0, so today's bar holds
        // 450.
        detail.findViewById(R.id.btn_period_center).performClick();
        int weekday = today.getDayOfWeek().getValue() - 1;
        AppHost.waitUntil(() -> detail.weekRecycler.getAdapter() != null
                && ((WaterDetailActivity.WeekGraphAdapter) detail.weekRecycler.getAdapter()).entries.get(weekday).drinkingWater == 450);
        assertEquals(7, detail.weekRecycler.getAdapter().getItemCount());

        detail.findViewById(R.id.btn_period_right).performClick();
        AppHost.waitUntil(() -> detail.monthRecycler.getAdapter() != null
                && ((WaterDetailActivity.MonthGraphAdapter) detail.monthRecycler.getAdapter()).entries.get(today.getDayOfMonth() - 1).drinkingWater == 450);
        WaterDetailActivity.MonthGraphAdapter month = (WaterDetailActivity.MonthGraphAdapter) detail.monthRecycler.getAdapter();
        int monthTotal = 0;
        for (int day = 0; day < month.getItemCount(); day++) {
            monthTotal += month.entries.get(day).drinkingWater;
        }
        // The month sums to 450 + 700 = 1150 ml; the 900 ml from last month is not counted.
        assertEquals(1150, monthTotal);
        // Loading the month view must not replace the week or day adapters.
        assertEquals("the month's answer leaves the week chart", 7, detail.weekRecycler.getAdapter().getItemCount());
        assertEquals("and the day's entries", 2, detail.savesRecycler.getAdapter().getItemCount());

        detail.findViewById(R.id.btn_add_new_water).performClick();
        // Opened from the detail screen, the add screen returns its result to that screen rather
        // than to main.
        AddNewWaterActivity add = AppHost.next(detail, AddNewWaterActivity.class, 0);
        AppHost.waitUntil(() -> add.adapter != null);
        add.targetInput.setText("250");
        add.addButton.performClick();
        AppHost.waitUntil(add::isFinishing);
        AppHost.returnResult(detail, add);
        // Adding 250 ml raises today to 700 ml and leaves 2000 − 700 = 1300 ml.
        AppHost.waitUntil(() -> detail.currentAmountText.getText().toString().equals("700 ml"));
        assertEquals("1300 ml", detail.remainingText.getText().toString());
    }

    @Test
    public void waterTargetWithRemindersIsSavedAndShownOnTheDashboard() throws Exception {
        openFeelGood();
        click(R.id.ll_set_water_target);
        WaterTargetActivity target = AppHost.next(main, WaterTargetActivity.class, 0);
        // Continuing with no amount shows the enter-target toast.
        target.findViewById(R.id.btn_continue).performClick();
        assertEquals(app.getString(R.string.warning_enter_target), ShadowToast.getTextOfLatestToast());

        target.targetInput.setText("2500");
        target.reminderSwitch.setChecked(true);
        // Picking interval row 2 is saved as a 3-hour notification interval.
        AppHost.tapRow(target.intervalRecycler, 2);
        target.findViewById(R.id.tv_wake_up_time).performClick();
        // A wake-up time of 00:30 is accepted here and stored as "00:30".
        AppHost.pickTime(0, 30);
        target.findViewById(R.id.btn_continue).performClick();
        AppHost.waitUntil(target::isFinishing);
        AppHost.returnResult(main, target);

        AppHost.waitUntil(() -> feelGood.waterReminderView.isShown());
        // A 2500 ml target reads "/ 2,5 L".
        assertEquals("/ 2,5 L", feelGood.targetAmountText.getText().toString());
        JsonNode saved = user.saved.get("waterPlan");
        assertEquals(3, saved.get("notificationIntervalHour").asInt());
        assertEquals("00:30", saved.get("wakeUpTime").asText());
        assertTrue(saved.get("isAllowNotification").asBoolean());
    }

    @Test
    public void medicineReminderIsAddedEditedAndDeleted() throws Exception {
        openFeelGood();
        click(R.id.ll_add_medicine);
        AddNewMedicineActivity add = AppHost.next(main, AddNewMedicineActivity.class, 0);
        View save = add.findViewById(R.id.btn_add_medicine);
        // The frequency field is enabled only once the screen has loaded, so the test waits for it
        // before typing.
        AppHost.waitUntil(() -> add.findViewById(R.id.input_select_frequency).isEnabled());
        ((EditText) add.findViewById(R.id.input_drug_name)).setText("Demir");
        // A name alone does not enable saving; a frequency is also required.
        assertFalse("no frequency yet", save.isEnabled());
        chooseFrequency(add, 0);
        assertTrue(save.isEnabled());
        RecyclerView times = add.findViewById(R.id.recyclerview_what_time_and_how_many);
        AppHost.row(times, 0).findViewById(R.id.rl_time_view).performClick();
        AppHost.pickTime(8, 0);
        // Picking 00:00 for a row that already holds a time leaves the earlier 08:00.
        AppHost.row(times, 0).findViewById(R.id.rl_time_view).performClick();
        AppHost.pickTime(0, 0);
        assertEquals("a pick of 00:00 is not taken", "08:00", timeOfRow(times, 0));
        // After frequency option 0 the times list has a second row, set here to 21:00.
        AppHost.row(times, 1).findViewById(R.id.rl_time_view).performClick();
        AppHost.pickTime(21, 0);
        // Choosing constant use means no end date is needed, unlike the specific-date choice in
        // the next test.
        add.findViewById(R.id.radioBtn_use_it_constantly).performClick();
        save.performClick();
        AppHost.waitUntil(add::isFinishing);
        AppHost.returnResult(main, add);
        AppHost.waitUntil(() -> feelGood.medicineReminderView.isShown());
        assertEquals("08:00", feelGood.medicineAdapter.getReminder(0).hour);

        // The saved medicine is reached through the calendar and then its list of medicines.
        click(R.id.tv_view_medicine_calendar);
        MedicineCalendarActivity calendar = AppHost.next(main, MedicineCalendarActivity.class, 0);
        calendar.findViewById(R.id.fl_show_my_medicines).performClick();
        MedicineReminderActivity list = AppHost.next(calendar, MedicineReminderActivity.class, 0);
        AppHost.waitUntil(() -> list.medicineList.getAdapter() != null);
        assertEquals("Demir", ((TextView) AppHost.row(list.medicineList, 0).findViewById(R.id.tv_medicine_name)).getText().toString());

        AppHost.row(list.medicineList, 0).findViewById(R.id.iv_edit_medicine).performClick();
        // Opened from the list, the edit screen returns its result to the list.
        AddNewMedicineActivity edit = AppHost.next(list, AddNewMedicineActivity.class, 0);
        ((EditText) edit.findViewById(R.id.input_drug_name)).setText("Demir şurubu");
        edit.findViewById(R.id.btn_add_medicine).performClick();
        AppHost.waitUntil(edit::isFinishing);
        AppHost.returnResult(list, edit);
        AppHost.waitUntil(() -> list.medicineReminderItems.get(0).name.equals("Demir şurubu"));
        // Renaming keeps the saved dose time of 08:00.
        assertEquals("08:00", list.medicineReminderItems.get(0).medicineReminderDetailItemList.get(0).detailTime);

        AppHost.row(list.medicineList, 0).findViewById(R.id.iv_edit_medicine).performClick();
        AddNewMedicineActivity delete = AppHost.next(list, AddNewMedicineActivity.class, 0);
        delete.findViewById(R.id.btn_delete_medicine).performClick();
        AppHost.waitUntil(delete::isFinishing);
        AppHost.returnResult(list, delete);
        AppHost.waitUntil(() -> list.medicineReminderItems.isEmpty());
        // Deleting the only medicine removes the "medicinePlan" key from the store.
        assertNull(user.saved.get("medicinePlan"));
    }

    @Test
    public void medicineSaveRefusedByTheServerShowsItsMessage() throws Exception {
        openFeelGood();
        click(R.id.ll_add_medicine);
        AddNewMedicineActivity add = AppHost.next(main, AddNewMedicineActivity.class, 0);
        AppHost.waitUntil(() -> add.findViewById(R.id.input_select_frequency).isEnabled());
        ((EditText) add.findViewById(R.id.input_drug_name)).setText("Demir");
        chooseFrequency(add, 0);
        // Choosing a specific date but never picking an end date makes the save fail.
        add.findViewById(R.id.radioBtn_specific_date).performClick();
        add.findViewById(R.id.btn_add_medicine).performClick();
        // The refusal appears as an alert whose message text is the literal checked here.
        AppHost.dialog(d -> d.findViewById(android.R.id.message) != null && "Lütfen ilacı kullanacağınız son tarihi seçiniz."
                .equals(((TextView) d.findViewById(android.R.id.message)).getText().toString()));
        // After the refusal the screen stays open and nothing is stored.
        assertFalse(add.isFinishing());
        assertNull(user.saved.get("medicinePlan"));
    }

    @Test
    public void medicineCalendarMarksADoseTakenAndOpensOnlyPastAndCurrentDoses() throws Exception {
        saveMedicine("Vitamin D", "08:00");
        openFeelGood();
        click(R.id.tv_view_medicine_calendar);
        MedicineCalendarActivity calendar = AppHost.next(main, MedicineCalendarActivity.class, 0);
        // A daily medicine at 08:00 gives two rows: today's dose and the next day's, titled
        // "Yarın".
        AppHost.waitUntil(() -> calendar.reportAdapter.getItemCount() == 2);
        assertEquals("Yarın", calendar.reportAdapter.getReminder(1).dateTitle);

        AppHost.tapRow(calendar.reportRecyclerView, 1);
        // Tapping a future dose opens no detail dialog.
        assertNull("tomorrow's dose does not open", calendar.getSupportFragmentManager().findFragmentByTag("DialogMedicineCalendarDetail"));
        AppHost.tapRow(calendar.reportRecyclerView, 0);
        DialogFragment detail = (DialogFragment) calendar.getSupportFragmentManager().findFragmentByTag("DialogMedicineCalendarDetail");
        assertEquals("Vitamin D", ((TextView) detail.requireView().findViewById(R.id.tv_medicine_name)).getText().toString());
        // Confirming today's dose marks it taken with status "success", while the next day's dose
        // stays "info".
        detail.requireView().findViewById(R.id.btn_got_it).performClick();
        AppHost.waitUntil(() -> "success".equals(calendar.reportAdapter.getReminder(0).statusCode));
        assertTrue(calendar.reportAdapter.getReminder(0).isTaken);
        assertEquals("info", calendar.reportAdapter.getReminder(1).statusCode);
    }

    // --- helpers

    /** Opens the feel-good tab of the main screen as a tap on it does (again: after another tab). */
    private void openFeelGood() {
        // Going through the home tab first makes the next tap open the tab anew, so it reloads
        // from the server.
        if (feelGood != null) {
            main.findViewById(R.id.homeFragment).performClick();
            AppHost.idle();
        }
        main.findViewById(R.id.feelGoodFragment).performClick();
        AppHost.idle();
        // Read after idle from the nav host's primary fragment, so the field holds the instance
        // now on screen, not the previous one.
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        feelGood = (FeelGoodFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Runs the looper after the tap so started activities and posted work are in place before
     * AppHost.next looks for them.
     */
    private void click(int id) {
        feelGood.requireView().findViewById(id).performClick();
        AppHost.idle();
    }

    /** The user backs out of the Google sign-in the tab asks for while a step target exists. */
    private void skipSignIn() throws Exception {
        // Cancelling answers with no data, so the account stays unlinked.
        AppHost.answer(main, AppHost.nextIntent(main, SignInHubActivity.class, 0), Activity.RESULT_CANCELED, null);
    }

    /**
     * A PackageInfo with just the package name and application info is enough for the shadow
     * package manager to list Google Fit as installed.
     */
    private void installFit() {
        PackageInfo fit = new PackageInfo();
        fit.packageName = Helper.GOOGLE_FIT_PACKAGE;
        fit.applicationInfo = new ApplicationInfo();
        fit.applicationInfo.packageName = Helper.GOOGLE_FIT_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(fit);
    }

    private void chooseFrequency(AddNewMedicineActivity add, int position) throws InterruptedException {
        // Opens the frequency picker, then chooses the option at the given position.
        add.findViewById(R.id.input_select_frequency).performClick();
        AppHost.pickOption(position);
    }

    private static String timeOfRow(RecyclerView list, int position) {
        return ((TextView) AppHost.row(list, position).findViewById(R.id.tv_time)).getText().toString();
    }

    /** Saves through the app's own service layer with the user's session, as the screens do. */
    private void saved(Consumer<ServiceFactory> call) throws InterruptedException {
        // The delegate collects the service callback; await blocks until it answers, so every
        // seeded save is stored before the test goes on.
        ServiceFactoryTest.Delegate delegate = new ServiceFactoryTest.Delegate();
        call.accept(new ServiceFactory(delegate));
        delegate.await();
        // A failed save stops the test with the server's message; the ternary avoids reading a
        // message from a null failure.
        assertNull(delegate.failure == null ? null : delegate.failure.message, delegate.failure);
    }

    private void saveStepTarget(int target) throws InterruptedException {
        // Saves id 0 with no reminder times.
        saved(service -> service.saveStepReminder(new SaveStepReminderRequest(0, target, false, Collections.emptyList())));
    }

    private void saveWaterTarget(int target) throws InterruptedException {
        saved(service -> service.saveWaterReminder(new SaveWaterReminderRequest(0, target, "08:00", "23:00", 2, true)));
    }

    private void saveMedicine(String name, String time) throws InterruptedException {
        // Builds one "EVERY_DAY" item with a single dose at the given time, the plan the calendar
        // test expects as today's and the next day's rows.
        SaveMedicineReminderItem item = new SaveMedicineReminderItem(0, name, "EVERY_DAY", 1, true, "", 1,
                Collections.singletonList(new MedicineReminderDetailItem(0, time, 1)), "");
        saved(service -> service.saveMedicine(new SaveMedicineReminderRequest(Collections.singletonList(item), true)));
    }
}
