/*
 * Drives the world-friendly tab under Robolectric as a returning user, from the main screen into
 * each screen it opens, and checks the figures shown and what the test server stores. Each test
 * starts from the same signed-in state set in the @Before method, then launches the app through
 * AppHost and follows one started activity after another. The private helpers find the tab's
 * fragment, read and type text, walk the footprint steps by skipping, and save a footprint and
 * come back to the tab. The footprint tests read the saved JSON by the user name kept in the
 * shared field.
 */
package com.dalnetix.fit.activity.worldfriendly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.AppHost;
import com.dalnetix.fit.AppHostTest;
import com.dalnetix.fit.Utility.DeviceUtils;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.main.MainActivity;
import com.dalnetix.fit.activity.trends.TrendDetailActivity;
import com.dalnetix.fit.fragments.WorldFriendlyFragment;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.fitness.Fitness;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Arrays;

/** The world-friendly tab: steps and CO2 saved, walking savings, the carbon footprint. */
public class WorldFriendlyTest extends AppHostTest {

    /**
     * Set fresh before every test; the footprint tests use it to look up what the server saved for
     * this user.
     */
    String userName;

    @Before
    public void returningUser() {
        // Registers the user on the inherited server and stores the returned name as the
        // "username" preference, so the app starts as already signed in.
        userName = AppHost.existingUser(server, "Elif");
        Helper.setStringPreference("username", userName);
    }

    /** The main screen of a returning user, with the world-friendly tab chosen. */
    private static MainActivity openTab() throws Exception {
        // Index 0 takes the first MainActivity started after launch; the tab is then chosen on it.
        MainActivity main = AppHost.next(AppHost.launch(), MainActivity.class, 0);
        AppHost.tab(main, R.id.worldFriendlyFragment);
        return main;
    }

    /** The world-friendly tab as it shows; unlike AppHost.tab it taps nothing, so the app must come back to it itself. */
    private static WorldFriendlyFragment tab(MainActivity main) {
        // The primary navigation fragment of the NavHost's child manager is the destination
        // showing now. It can be null while navigation is pending, and the cast fails if another
        // destination is primary.
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return (WorldFriendlyFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if the screen
     * has no such view.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * setText runs the field's text listeners at once, so the assertions after each call read the
     * screen with no wait.
     */
    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    @Test
    public void stepsWalkedShowAsCo2SavedOnTheTabItsDetailAndItsBlogs() throws Exception {
        // The permission and a step-counter sensor must exist before the tab opens, or it has no
        // counter to listen to.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        // the phone's fitness recording (linked on the feel-good tab) counts 6552 steps today
        Fitness.getHistoryClient(app, null);
        Helper.setBooleanPreference("allowAccessGoogleFit", true);
        // Cumulative counter readings sent before launch; 7552 − 1000 is 6552, the same count the
        // preference is expected to hold.
        for (float total : new float[]{1000, 7552}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{total}).build());
        }

        // The step graph fills only after the sign-in request below is answered, so the adapter is
        // awaited before any row is read.
        MainActivity main = openTab();
        // the tab asks for read access to the steps; the user allows it
        AppHost.answer(main, AppHost.nextIntent(main, SignInHubActivity.class, 0), Activity.RESULT_OK, new Intent());
        View root = tab(main).getView();
        RecyclerView graph = root.findViewById(R.id.recyclerview_daily_steps);
        AppHost.waitUntil(() -> graph.getAdapter() != null);

        assertEquals(6552, Helper.getIntegerPreference("googleFitStep"));
        // a bar of 90 dp is the target of 10000 steps
        assertEquals(1, graph.getAdapter().getItemCount());
        // 6552 of 10000 steps at 90 dp is 58.97 dp; the test expects 58, so the fraction is
        // dropped.
        assertEquals(DeviceUtils.dpToPx(58), AppHost.row(graph, 0).findViewById(R.id.view_day_graph).getLayoutParams().height);
        assertEquals("0.66 ton", text(root, R.id.tv_target_saving));
        // The result card stays hidden while no footprint has been saved for this user.
        assertEquals("no footprint yet", View.GONE, root.findViewById(R.id.cardview_carbon_result).getVisibility());
        assertEquals(2, ((RecyclerView) root.findViewById(R.id.recyclerview_hint)).getAdapter().getItemCount());
        RecyclerView blogs = root.findViewById(R.id.recylerview_world_friendly);
        assertEquals("three of the four climate blogs", 3, blogs.getAdapter().getItemCount());

        // Opening the detail screen reuses the same step count, shown there unformatted.
        root.findViewById(R.id.ll_carbon_info_view).performClick();
        WorldFriendlyDetailActivityRepo detail = AppHost.next(main, WorldFriendlyDetailActivityRepo.class, 0);
        assertEquals("6552", text(detail, R.id.tv_current_step_count));
        assertEquals("0.43 CO2", text(detail, R.id.tv_current_carbon_rate));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recylerview_world_friendly)).getAdapter().getItemCount());

        // Tapping the first climate blog opens it; the tab listed three, so two remain as its
        // other contents.
        AppHost.tapRow(blogs, 0);
        TrendDetailActivity blog = AppHost.next(main, TrendDetailActivity.class, 0);
        assertEquals("Mevsim sebzeleriyle beslenme", text(blog, R.id.tv_trend_title));
        RecyclerView others = blog.findViewById(R.id.recyclerview_other_contents);
        // The other contents load after the blog screen starts, so the count is read only once the
        // adapter is set.
        AppHost.waitUntil(() -> others.getAdapter() != null);
        assertEquals("the other climate blogs", 2, others.getAdapter().getItemCount());
    }

    @Test
    public void theCluesMoveOnAfterTheTabWasCoveredAndShowsAgain() throws Exception {
        MainActivity main = openTab();
        // The clue list is captured before backgrounding, since the same view is expected to
        // scroll afterwards.
        RecyclerView clues = tab(main).getView().findViewById(R.id.recyclerview_hint);
        AppHost.waitUntil(() -> clues.getAdapter() != null);
        AppHost.background(main);
        AppHost.foreground(main);
        // Passes only when the second clue is fully in view, so covering and showing the tab must
        // restart the clues' movement.
        AppHost.waitFor("the second clue", () -> ((LinearLayoutManager) clues.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 1);
    }

    @Test
    public void walkingSavingsStayZeroUntilStepsAndDaysAreSet() throws Exception {
        MainActivity main = openTab();
        tab(main).getView().findViewById(R.id.tv_view_workout_calendar).performClick();
        // Reached from the tab's workout-calendar link.
        StepSavingsCalculationActivity savings = AppHost.next(main, StepSavingsCalculationActivity.class, 0);

        type(savings, R.id.input_step_target, "8000");
        // The typed 8000 is shown again with a dot as thousands separator.
        assertEquals("8.000", text(savings, R.id.input_step_target));
        // With the step target set but no days chosen yet, every saving stays zero.
        assertEquals("0 ton", text(savings, R.id.tv_emission_year));
        assertEquals("Yılda 0 TL", text(savings, R.id.tv_cash_year));

        savings.findViewById(R.id.rl_notification_time_view).performClick();
        // Option index 4 shows as 5, so the picker's options are counted from zero; once set, all
        // four savings become non-zero.
        AppHost.pickOption(4);
        assertEquals("5", text(savings, R.id.tv_time_notification));
        assertEquals("124.8 ton", text(savings, R.id.tv_emission_year));
        assertEquals("1480.96 ton", text(savings, R.id.tv_emission_year_bus));
        assertEquals("Yılda 54080 TL", text(savings, R.id.tv_cash_year));
        assertEquals("Yılda 118.9 TL", text(savings, R.id.tv_maintenance_year));
    }

    @Test
    public void carbonFootprintIsCalculatedSavedReadBackAndEditedAgain() throws Exception {
        // Walks all seven footprint steps with answers, so the summary adds up to a known total.
        MainActivity main = openTab();
        tab(main).getView().findViewById(R.id.tv_calc_foodprint).performClick();
        CarbonFootprintCalculationStartScreenActivity start = AppHost.next(main, CarbonFootprintCalculationStartScreenActivity.class, 0);
        start.findViewById(R.id.btn_save_plan_start).performClick();

        CarbonFootprintDomesticActivity domestic = AppHost.next(start, CarbonFootprintDomesticActivity.class, 0);
        type(domestic, R.id.edit_electric, "1000");
        domestic.findViewById(R.id.rl_person_count_view).performClick();
        // Option index 1 is the second household size; the assertion message names two people.
        AppHost.pickOption(1);
        assertEquals("1000 kWh for two", "0.860 ton", text(domestic, R.id.totalCO2));
        domestic.findViewById(R.id.btn_continue).performClick();

        CarbonFootprintAirPlaneActivity plane = AppHost.next(domestic, CarbonFootprintAirPlaneActivity.class, 0);
        // Two flights of one kind and one of another give the plane step's 2.500 ton.
        type(plane, R.id.edit_little, "2");
        type(plane, R.id.edit_between, "1");
        assertEquals("2.500 ton", text(plane, R.id.totalCO2));
        plane.findViewById(R.id.btn_continue).performClick();

        CarbonFootprintCarActivity car = AppHost.next(plane, CarbonFootprintCarActivity.class, 0);
        // The car step's how-many-times list fills after launch; idling first lets the tap find
        // row 1.
        AppHost.idle();
        AppHost.tapRow(car.findViewById(R.id.recyclerview_how_many_times), 1);
        type(car, R.id.edit_car_range, "15000");
        type(car, R.id.edit_carbon_oxide, "120");
        // 15000 km at 120 g/km is 1.8 t; choosing row 1 halves it to 0.900 ton.
        assertEquals("0.900 ton", text(car, R.id.totalCO2));
        car.findViewById(R.id.btn_continue).performClick();

        CarbonFootprintMotorcycleActivity motorcycle = AppHost.next(car, CarbonFootprintMotorcycleActivity.class, 0);
        AppHost.idle();
        AppHost.tapRow(motorcycle.findViewById(R.id.recyclerview_how_many_times), 0);
        type(motorcycle, R.id.edit_motorcycle_range, "5000");
        type(motorcycle, R.id.edit_carbon_oxide, "90");
        // 5000 km at 90 g/km is 0.45 t, and row 0 keeps it whole.
        assertEquals("0.450 ton", text(motorcycle, R.id.totalCO2));
        motorcycle.findViewById(R.id.btn_continue).performClick();

        CarbonFootprintPublicTransportActivity transport = AppHost.next(motorcycle, CarbonFootprintPublicTransportActivity.class, 0);
        type(transport, R.id.edit_bus_range, "1000");
        type(transport, R.id.edit_train_range, "2000");
        type(transport, R.id.edit_metro_range, "500");
        assertEquals("0.220 ton", text(transport, R.id.totalCO2));
        transport.findViewById(R.id.btn_continue).performClick();

        CarbonFootprintFoodActivity food = AppHost.next(transport, CarbonFootprintFoodActivity.class, 0);
        food.findViewById(R.id.rl_nutrition_view).performClick();
        // The food total is set after the answer is picked, hence the wait for a non-empty text.
        AppHost.pickOption(3);
        AppHost.waitUntil(() -> !text(food, R.id.totalCO2).isEmpty());
        assertEquals("the stand-in's coefficients for answers 3, 0, 0, 0, 0", "2.250 ton", text(food, R.id.totalCO2));
        food.findViewById(R.id.btn_continue).performClick();

        CarbonFootprintGeneralActivity general = AppHost.next(food, CarbonFootprintGeneralActivity.class, 0);
        general.findViewById(R.id.rl_clothing_view).performClick();
        AppHost.pickOption(1);
        AppHost.waitUntil(() -> !text(general, R.id.totalCO2).isEmpty());
        assertEquals("0.600 ton", text(general, R.id.totalCO2));
        general.findViewById(R.id.btn_continue).performClick();

        CarbonFootprintSummaryActivity summary = AppHost.next(general, CarbonFootprintSummaryActivity.class, 0);
        // The sum of the seven step totals: 0.860 + 2.500 + 0.900 + 0.450 + 0.220 + 2.250 + 0.600
        // = 7.780.
        assertEquals("7.780 ton", text(summary, R.id.totalCO2));
        main = saveAndReturnToTheTab(summary);
        // The server copy is read after the tab came back, so the save must have reached it by
        // then.
        JsonNode saved = server.store.user(userName).saved.get("carbonFootPrint");
        assertEquals(2, saved.path("home").path("countOfPeople").asInt());
        assertEquals(0, saved.path("home").path("id").asInt());
        View root = tab(main).getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.cardview_carbon_result).getVisibility());
        // 7.780 rounded to the nearest whole ton is 8.
        assertEquals(" 8 ton CO₂", text(root, R.id.tv_annual_average_value));
        // Home is 0.860 / 7.780 ≈ 11%.
        assertEquals("%11", text(root, R.id.tv_home_percent));
        // Travel is plane, car, motorcycle and public transport: 4.070 / 7.780 ≈ 52%.
        assertEquals("%52", text(root, R.id.tv_bus_percent));
        assertEquals("%29", text(root, R.id.tv_food_percent));
        // Food is 2.250 / 7.780 ≈ 29% and the general step 0.600 / 7.780 ≈ 8%, so the four shares
        // add to 100.
        assertEquals("%8", text(root, R.id.tv_buy_percent));

        // edited again from the tab: the household stays two; a new food answer keeps the others
        root.findViewById(R.id.iv_carbon_edit).performClick();
        // The edit icon reopens the summary with the saved answers loaded.
        summary = AppHost.next(main, CarbonFootprintSummaryActivity.class, 0);
        summary.findViewById(R.id.iv_edit_step_carbon).performClick();
        domestic = AppHost.next(summary, CarbonFootprintDomesticActivity.class, 0);
        // Skip is hidden when a step is opened for editing from the summary.
        assertEquals(View.GONE, domestic.findViewById(R.id.btn_skip).getVisibility());
        assertEquals("0.860 ton", text(domestic, R.id.totalCO2));
        // Backing out of the domestic step returns to the same summary, so the earlier summary
        // reference stays valid.
        domestic.findViewById(R.id.iv_btn_back).performClick();
        summary.findViewById(R.id.iv_edit_step_food).performClick();
        CarbonFootprintFoodActivity foodAgain = AppHost.next(summary, CarbonFootprintFoodActivity.class, 0);
        foodAgain.findViewById(R.id.rl_organic_view).performClick();
        AppHost.pickOption(1);
        // The organic answer adds 0.100 to the food total while keeping the eating-habits answer
        // 3.
        AppHost.waitUntil(() -> text(foodAgain, R.id.totalCO2).equals("2.350 ton"));
        foodAgain.findViewById(R.id.btn_continue).performClick();
        CarbonFootprintGeneralActivity generalAgain = AppHost.next(foodAgain, CarbonFootprintGeneralActivity.class, 0);
        generalAgain.findViewById(R.id.btn_skip).performClick();
        summary = AppHost.next(generalAgain, CarbonFootprintSummaryActivity.class, 0);
        assertEquals("7.880 ton", text(summary, R.id.totalCO2));
        // The second save records home id 1 where the first recorded 0.
        main = saveAndReturnToTheTab(summary);
        saved = server.store.user(userName).saved.get("carbonFootPrint");
        assertEquals(1, saved.path("home").path("id").asInt());
        assertEquals(3, saved.path("foodConsumption").path("eatingHabits").asInt());
        assertEquals(1, saved.path("foodConsumption").path("organicFood").asInt());
        // Food is now 2.350 / 7.880 ≈ 30%.
        assertEquals("%30", text(tab(main).getView(), R.id.tv_food_percent));
    }

    @Test
    public void aFoodAnswerEditedFromTheSummaryIsKeptBySaveChanges() throws Exception {
        // Every step is skipped, so only the answer picked here feeds the food total.
        CarbonFootprintSummaryActivity summary = skipToTheSummary();
        summary.findViewById(R.id.iv_edit_step_food).performClick();
        CarbonFootprintFoodActivity food = AppHost.next(summary, CarbonFootprintFoodActivity.class, 0);
        food.findViewById(R.id.rl_nutrition_view).performClick();
        AppHost.pickOption(3);
        AppHost.waitUntil(() -> !text(food, R.id.totalCO2).isEmpty());
        // Save changes leads on to the general step rather than back to the summary, so skip is
        // needed to reach it.
        food.findViewById(R.id.btn_save_changes).performClick();
        CarbonFootprintGeneralActivity general = AppHost.next(food, CarbonFootprintGeneralActivity.class, 0);
        general.findViewById(R.id.btn_skip).performClick();
        summary = AppHost.next(general, CarbonFootprintSummaryActivity.class, 0);
        // The food total shows in the summary's food row.
        assertEquals("2.250 ton", text(summary, R.id.tv_food_waste));
    }

    @Test
    public void aSectionShownFromAnEarlierVisitIsSavedInItsSectionAsInTheTotal() throws Exception {
        // the food total an earlier visit left on the phone; this visit fills nothing
        Helper.setStringPreference("totalFoodS", "2.250 ton");
        // The stored food total is the only value present, since every step is skipped.
        CarbonFootprintSummaryActivity summary = skipToTheSummary();
        assertEquals("2.250 ton", text(summary, R.id.totalCO2));
        summary.findViewById(R.id.btn_continue).performClick();
        AppHost.next(summary, CarbonFootprintCompleted.class, 0);
        JsonNode saved = server.store.user(userName).saved.get("carbonFootPrint");
        // Both the overall and the food section's saved totals must carry the 2.25 shown, compared
        // within 0.0001.
        assertEquals(2.25, saved.path("totalCarbon").asDouble(), 0.0001);
        assertEquals(2.25, saved.path("foodConsumption").path("totalCarbon").asDouble(), 0.0001);
    }

    /** The summary that the tab's calculation reaches with every step skipped. */
    private static CarbonFootprintSummaryActivity skipToTheSummary() throws Exception {
        // Opens the calculation from the tab and starts it from the start screen.
        MainActivity main = openTab();
        tab(main).getView().findViewById(R.id.tv_calc_foodprint).performClick();
        Activity step = AppHost.next(main, CarbonFootprintCalculationStartScreenActivity.class, 0);
        step.findViewById(R.id.btn_save_plan_start).performClick();
        step = AppHost.next(step, CarbonFootprintDomesticActivity.class, 0);
        // The list must follow the app's step order; each skip is expected to start exactly the
        // next class, and the general step's skip reaches the summary.
        for (Class<? extends Activity> next : Arrays.asList(CarbonFootprintAirPlaneActivity.class, CarbonFootprintCarActivity.class,
                CarbonFootprintMotorcycleActivity.class, CarbonFootprintPublicTransportActivity.class,
                CarbonFootprintFoodActivity.class, CarbonFootprintGeneralActivity.class, CarbonFootprintSummaryActivity.class)) {
            step.findViewById(R.id.btn_skip).performClick();
            step = AppHost.next(step, next, 0);
        }
        return (CarbonFootprintSummaryActivity) step;
    }

    /** Saves on the summary and follows the completed screen back to the tab, its result read. */
    private static MainActivity saveAndReturnToTheTab(CarbonFootprintSummaryActivity summary) throws Exception {
        // Saving first leads to the completed screen, which must also mark the footprint as done
        // in preferences.
        summary.findViewById(R.id.btn_continue).performClick();
        CarbonFootprintCompleted completed = AppHost.next(summary, CarbonFootprintCompleted.class, 0);
        assertTrue(Helper.getBooleanPreference("CarbonFootprintCompleted"));
        completed.findViewById(R.id.btn_save_plan).performClick();
        MainActivity main = AppHost.next(completed, MainActivity.class, 0);
        // The tab is rebuilt after returning, and homePercent is set only once the saved result
        // has been read, so both are awaited.
        AppHost.waitUntil(() -> tab(main) != null && tab(main).homePercent != null);
        return main;
    }

    @Test
    public void eachFootprintStepContinuesOnlyWithItsInputs() throws Exception {
        // Each step is built alone with setup(), outside the flow and with no intent, to test its
        // continue rule on its own.
        CarbonFootprintDomesticActivity domestic = Robolectric.buildActivity(CarbonFootprintDomesticActivity.class).setup().get();
        View next = domestic.findViewById(R.id.btn_continue);
        assertFalse(next.isEnabled());
        type(domestic, R.id.edit_gas, "300");
        // Any single amount enables continue, and clearing it disables continue again.
        assertTrue("any one amount", next.isEnabled());
        type(domestic, R.id.edit_gas, "");
        assertFalse(next.isEnabled());
        // A lone decimal point counts as zero rather than an error.
        type(domestic, R.id.edit_gas, ".");
        assertEquals("a decimal point alone", "0.000 ton", text(domestic, R.id.totalCO2));

        CarbonFootprintCarActivity car = Robolectric.buildActivity(CarbonFootprintCarActivity.class).setup().get();
        next = car.findViewById(R.id.btn_continue);
        type(car, R.id.edit_car_range, "15000");
        type(car, R.id.edit_carbon_oxide, "120");
        // On the car step, both amounts alone are not enough; a row must also be chosen.
        assertFalse("no one chosen to share the car", next.isEnabled());
        AppHost.tapRow(car.findViewById(R.id.recyclerview_how_many_times), 0);
        assertTrue(next.isEnabled());
        // Row 0 keeps the whole 15000 × 120 g = 1.8 t, and the total is worked out again when the
        // row is chosen after the amounts.
        assertEquals("the count chosen after the amounts", "1.800 ton", text(car, R.id.totalCO2));
        // Clearing one amount disables continue even with a row chosen.
        type(car, R.id.edit_carbon_oxide, "");
        assertFalse(next.isEnabled());

        CarbonFootprintMotorcycleActivity motorcycle = Robolectric.buildActivity(CarbonFootprintMotorcycleActivity.class).setup().get();
        type(motorcycle, R.id.edit_motorcycle_range, "5000");
        type(motorcycle, R.id.edit_carbon_oxide, "90");
        AppHost.tapRow(motorcycle.findViewById(R.id.recyclerview_how_many_times), 0);
        // Tapping the row after the amounts still gives the full 5000 × 90 g = 0.450 ton.
        assertEquals("no share before the count", "0.450 ton", text(motorcycle, R.id.totalCO2));

        CarbonFootprintFoodActivity food = Robolectric.buildActivity(CarbonFootprintFoodActivity.class).setup().get();
        next = food.findViewById(R.id.btn_continue);
        assertFalse(next.isEnabled());
        // Any one food answer, here the seasonal one, enables continue.
        food.findViewById(R.id.rl_seasonal_view).performClick();
        AppHost.pickOption(0);
        assertTrue("any one answer", next.isEnabled());
    }
}
