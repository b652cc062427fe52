package com.dalnetix.fit.activity.measurements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.AppHost;
import com.dalnetix.fit.AppHostTest;
import com.dalnetix.fit.Model.DataTransferObject.Measurement.Request.SaveMeasurementRequest;
import com.dalnetix.fit.Model.Service.ServiceFactory;
import com.dalnetix.fit.Model.Service.ServiceFactoryTest;
import com.dalnetix.fit.Utility.Helper;
import com.dalnetix.fit.activity.main.MainActivity;
import com.dalnetix.fit.fragments.FeelGoodFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import standin.Store;

/**
 * Pulse, blood-oxygen and respiratory-rate measurements from the feel-good tab, with a fingertip
 * on the camera (CameraSensor) and the API stand-in.
 */
@Config(shadows = {CameraSensor.Session.class, CameraSensor.Frame.class, CameraSensor.Display.class})
public class MeasurementTest extends AppHostTest {

    /** A fingertip over the torch: red, little blue; its brightness rises with each beat. */
    static final int FINGER_LUMA = 120, FINGER_BEAT = 15, FINGER_U = 100, FINGER_V = 180;

    Application app;
    Store.User user;
    MainActivity main;

    @Before
    public void returningUser() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the phone's animations are off, so the measuring ring does not run the clock on
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale",
                ReflectionHelpers.ClassParameter.from(float.class, 0f));
        // The field is static and outlives the test that set it; a leftover provider would let the
        // wait in countDown pass before this test's camera is bound.
        RespiratoryRateMomentActivity.cameraProvider = null;
        main = AppHost.returningUser(server, "Elif");
        user = server.store.user(Helper.getStringPreference("username"));
    }

    @After
    public void shutDownCamera() throws Exception {
        // Shuts down the process-wide camera provider so the next test binds a fresh one; if this
        // takes over 10 s the get throws and the teardown fails.
        ProcessCameraProvider.getInstance(app).get().shutdownAsync().get(10, TimeUnit.SECONDS);
    }

    @Test
    public void pulseIsMeasuredFromTheFingertipSavedAndShownInTheHistory() throws Exception {
        CameraSensor.install(app, true);
        click(R.id.ll_measure_pulse);
        PulseMeasurementActivity history = AppHost.next(main, PulseMeasurementActivity.class, 0);
        AppHost.waitUntil(() -> history.tvMessageEmpty.isShown());
        history.btnMeasurement.performClick();
        PulseMeasurementStartActivity start = AppHost.next(history, PulseMeasurementStartActivity.class, 0);
        // Ticking this box is what lets the last step of this test skip the start screen.
        start.paidCheckBox.performClick();
        start.findViewById(R.id.btn_do_measurement).performClick();
        PulseMeasurementMomentActivity moment = AppHost.next(start, PulseMeasurementMomentActivity.class, 0);

        countDown(moment, () -> moment.cameraProvider != null);
        hold(moment, 73, FINGER_LUMA);
        // peaks counted over the 15 s window: the rate to within one beat in 15 s
        String shown = moment.measurementInfoText.getText().toString();
        int bpm = Integer.parseInt(shown.replace(" bpm", ""));
        // The ints widen to the double overload with delta 3, so any reading from 70 to 76 passes.
        assertEquals(73, bpm, 3);
        PulseMeasurementActivity after = AppHost.next(moment, PulseMeasurementActivity.class, 0);
        assertEquals(app.getString(R.string.msg_measurement_success), ShadowToast.getTextOfLatestToast());
        AppHost.waitUntil(() -> after.nestedScrollView.isShown());
        // The history shows the moment screen's text unchanged, " bpm" suffix included.
        assertEquals(shown, after.tvBpm.getText().toString());
        assertEquals(app.getString(R.string.value_normal), after.tvUnit.getText().toString());
        assertEquals(bpm, saved("pulseMeasurements").get(0).get("measurementValue").asInt());

        // "don't show again" was ticked: the next measurement starts without the instructions
        after.btnMeasurement.performClick();
        // The moment screen opening straight from the history is the assertion.
        AppHost.next(after, PulseMeasurementMomentActivity.class, 0);
    }

    @Test
    public void bloodOxygenIsMeasuredSavedAndShownAboveTheEarlierReading() throws Exception {
        CameraSensor.install(app, true);
        ServiceFactoryTest.Delegate delegate = new ServiceFactoryTest.Delegate();
        new ServiceFactory(delegate).saveOxygenMeasurement(new SaveMeasurementRequest("2024-03-01T09:30:00.000Z", "90"));
        delegate.await();
        click(R.id.ll_measure_blood_oxygen);
        BloodOxygenActivity history = AppHost.next(main, BloodOxygenActivity.class, 0);
        AppHost.waitUntil(() -> history.contentScrollView.isShown());
        assertEquals("% 90", history.pulseValueView.getText().toString());
        history.doMeasurementButton.performClick();
        BloodOxygenStartActivity start = AppHost.next(history, BloodOxygenStartActivity.class, 0);
        start.findViewById(R.id.btn_do_measurement).performClick();
        BloodOxygenMomentActivity moment = AppHost.next(start, BloodOxygenMomentActivity.class, 0);

        countDown(moment, () -> moment.cameraProvider != null);
        hold(moment, 66, FINGER_LUMA);
        BloodOxygenActivity after = AppHost.next(moment, BloodOxygenActivity.class, 0);
        AppHost.waitUntil(() -> after.pulseRecyclerView.getAdapter() != null);
        // red and blue pulse alike, so the saturation is 100 - 5 x (mean blue / mean red)
        assertEquals("% 98", after.pulseValueView.getText().toString());
        assertEquals(app.getString(R.string.value_normal), after.pulseLevelView.getText().toString());
        // The new reading sits in row 0, above the older one.
        View older = AppHost.row(after.pulseRecyclerView, 1);
        assertEquals("% 90", ((TextView) older.findViewById(R.id.tv_pulse)).getText().toString());
        assertEquals(app.getString(R.string.value_low), ((TextView) older.findViewById(R.id.tv_level)).getText().toString());
        // The saved list keeps save order, the earlier reading at 0 and the new one at 1, while
        // the history shows the newest first.
        assertEquals(98, saved("oxygenMeasurements").get(1).get("measurementValue").asInt());
    }

    @Test
    public void respiratoryRateFollowsTheBreathingIsClassifiedSavedAndShownInTheHistory() throws Exception {
        CameraSensor.install(app, true);
        click(R.id.ll_measure_respiration);
        RespiratoryRateActivity history = AppHost.next(main, RespiratoryRateActivity.class, 0);
        AppHost.waitUntil(() -> history.tvMessageEmpty.isShown());
        history.btnDoMeasurement.performClick();
        RespiratoryRateStartActivity start = AppHost.next(history, RespiratoryRateStartActivity.class, 0);
        start.paidCheckBox.performClick();
        start.findViewById(R.id.btn_do_measurement).performClick();
        // Worked bounds for 12 a minute: lowest max(11, (int)(23 / 2.15) = 10) = 11, highest 12,
        // so 6 to 16 passes.
        RespiratoryRateActivity after = measureBreathing(AppHost.next(start, RespiratoryRateMomentActivity.class, 0), 12);
        after.btnDoMeasurement.performClick();
        // For 20 a minute: lowest (int)(39 / 2.15) = 18, highest 20, so 13 to 24 passes.
        after = measureBreathing(AppHost.next(after, RespiratoryRateMomentActivity.class, 0), 20);

        // below 10 a minute no estimate passes the screen's range
        after.btnDoMeasurement.performClick();
        RespiratoryRateMomentActivity slow = AppHost.next(after, RespiratoryRateMomentActivity.class, 0);
        countDown(slow, () -> RespiratoryRateMomentActivity.cameraProvider != null);
        breathe(slow, 9);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.msg_measurement_uncompleted),
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.btn_allow_access).performClick();
        AppHost.next(slow, RespiratoryRateActivity.class, 0);
        // Only the 12 and 20 measurements were saved; the failed slow one added nothing.
        assertEquals(2, saved("breathMeasurements").size());
    }

    /**
     * Breathes perMinute times a minute on the measuring screen and checks the rate the result
     * screen shows and saves by the screen's rules: each channel's estimate is the breathing's rate
     * (to half a breath), the first that passes (above 10, below 24, truncated) is kept, one
     * channel's alone or the two's sum / 2.15, and computeRate adds -5 to +4. Then back to the
     * history, which shows it.
     */
    private RespiratoryRateActivity measureBreathing(RespiratoryRateMomentActivity moment, int perMinute) throws Exception {
        // The count is taken first because the latest toast may already be the earlier
        // measurement's success text.
        int toasts = ShadowToast.shownToastCount();
        countDown(moment, () -> RespiratoryRateMomentActivity.cameraProvider != null);
        breathe(moment, perMinute);
        RespiratoryRateResultActivity result = AppHost.next(moment, RespiratoryRateResultActivity.class, 0);
        // the finished measuring screen leaves, and its camera with it
        AppHost.background(moment);
        AppHost.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(app.getString(R.string.msg_measurement_success), ShadowToast.getTextOfLatestToast());
        int rate = Integer.parseInt(result.resultValue);
        // Half a breath either way, cut to the screen's accepted range of 11 to 23; the low end is
        // also divided by 2.15 for the two-channel sum.
        int lowest = Math.max(11, (int) (2 * (perMinute - 0.5) / 2.15)), highest = Math.min(23, (int) (perMinute + 0.5));
        // computeRate's -5 to +4 widens the range at both ends.
        assertTrue(rate + " for " + perMinute, rate >= lowest - 5 && rate <= highest + 4);
        assertEquals(String.valueOf(rate), result.completedDetailText.getText().toString());
        // 20 and above is high, 12 to 19 normal, below 12 low.
        int level = rate >= 20 ? R.string.value_high : rate >= 12 ? R.string.value_normal : R.string.value_low;
        assertEquals(app.getString(level), result.levelText.getText().toString());
        com.fasterxml.jackson.databind.JsonNode list = saved("breathMeasurements");
        // The newest save is the last entry.
        assertEquals(rate, list.get(list.size() - 1).get("measurementValue").asInt());

        result.findViewById(R.id.btn_do_measurement).performClick();
        RespiratoryRateActivity after = AppHost.next(result, RespiratoryRateActivity.class, 0);
        AppHost.waitUntil(() -> after.nestedScrollView.isShown());
        assertEquals(rate + " defa", after.tvPulseValue.getText().toString());
        return after;
    }

    @Test
    public void withoutAFingerTheMeasurementEndsInTheRetryDialogAndNothingIsSaved() throws Exception {
        CameraSensor.install(app, true);
        // With the box already ticked, the history's button skips the start screen and opens the
        // moment screen directly.
        Helper.setBooleanPreference("pulseStartCheckbox", true);
        click(R.id.ll_measure_pulse);
        PulseMeasurementActivity history = AppHost.next(main, PulseMeasurementActivity.class, 0);
        history.btnMeasurement.performClick();
        PulseMeasurementMomentActivity moment = AppHost.next(history, PulseMeasurementMomentActivity.class, 0);

        countDown(moment, () -> moment.cameraProvider != null);
        // the room's light on the bare lens: dark and grey, no beat
        hold(moment, 0, 40);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.msg_measurement_uncompleted),
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.btn_allow_access).performClick();
        AppHost.next(moment, PulseMeasurementActivity.class, 0);
        // Null means the user has never saved this kind at all.
        assertTrue(saved("pulseMeasurements") == null);
    }

    @Test
    public void refusingTheCameraClosesTheMeasuringScreen() throws Exception {
        CameraSensor.install(app, false);
        Helper.setBooleanPreference("bloodStartCheckbox", true);
        click(R.id.ll_measure_blood_oxygen);
        BloodOxygenActivity history = AppHost.next(main, BloodOxygenActivity.class, 0);
        history.doMeasurementButton.performClick();
        BloodOxygenMomentActivity moment = AppHost.next(history, BloodOxygenMomentActivity.class, 0);
        String[] asked = shadowOf(moment).getLastRequestedPermission().requestedPermissions;
        // Answers the screen's own request with a refusal, exactly the permissions it asked for.
        moment.onRequestPermissionsResult(moment.REQUEST_CAMERA_PERMISSION, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(moment.isFinishing());
        assertFalse(CameraSensor.streaming());
    }

    /** Waits for the camera to be ready, lets the screen's countdown run out and the camera stream. */
    private static void countDown(Activity moment, BooleanSupplier providerReady) throws Exception {
        waitFor(providerReady);
        // Advances the main looper clock 4 s so the pre-measurement countdown runs out.
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        waitFor(CameraSensor::streaming);
    }

    /**
     * Holds a fingertip (or, with a low luma and no beat, nothing) on the lit camera: 25 frames a
     * second in real time, the brightness beating perMinute times a minute, until the screen moves
     * on or asks to retry.
     */
    private static void hold(CameraMeasurementMomentActivity moment, double perMinute, int luma) throws Exception {
        // Only a luma at or above FINGER_LUMA counts as a finger; below it the frame has no beat.
        boolean finger = luma >= FINGER_LUMA;
        stream(moment, () -> moment.frameNumber, 40, (i, seconds) -> {
            // The brightness swings ±15 around luma, timed by real seconds; at 73 a minute a peak
            // comes every 0.82 s, about 20 frames.
            int beat = (int) Math.round(FINGER_BEAT * Math.sin(2 * Math.PI * perMinute / 60 * seconds));
            // 128 for U and V means no colour at all.
            CameraSensor.expose(luma + (finger ? beat : 0), finger ? FINGER_U : 128, finger ? FINGER_V : 128);
        });
    }

    /**
     * The phone on the chest: the picture brightens and darkens perMinute times a minute with each
     * breath, at the 40 frames a second the respiratory screen counts with.
     */
    private static void breathe(RespiratoryRateMomentActivity moment, double perMinute) throws Exception {
        // Timed by frame index × 0.025 s rather than the real clock, so the wave matches what the
        // screen assumes at 40 frames a second; brightness runs 90 to 150, starting at 90, and 12
        // a minute gives a 5 s (200-frame) breath.
        stream(moment, () -> moment.frameNumber, 25, (i, seconds) -> CameraSensor.expose(
                (int) Math.round(120 - 30 * Math.cos(2 * Math.PI * perMinute / 60 * i * 0.025)), 128, 128));
    }

    /**
     * Sends a frame every frameMillis of real time (the screens time frames by the real clock) while
     * the screen's clock runs alike, each frame once the one before is analysed, until the screen
     * moves on or shows a dialog.
     */
    private static void stream(Activity moment, IntSupplier analysed, int frameMillis,
                               BiConsumer<Integer, Double> frame) throws Exception {
        long start = System.currentTimeMillis();
        // Counts from what is already analysed, so the wait below tracks only the frames this call
        // sends.
        int sent = analysed.getAsInt();
        for (int i = 0; !moment.isFinishing() && !dialogShows(); i++) {
            // While the camera is not streaming no frame goes out, but the clocks still advance.
            if (CameraSensor.streaming()) {
                frame.accept(i, (System.currentTimeMillis() - start) / 1000.0);
                sent++;
                // Waits at most 500 ms of real time for the analysis, so a stalled analyser slows
                // the loop instead of hanging it.
                for (long end = System.currentTimeMillis() + 500; analysed.getAsInt() < sent && System.currentTimeMillis() < end; ) {
                    AppHost.idle();
                    Thread.sleep(1);
                }
            }
            // Sleeps to frame i + 1's slot from the start; when behind, it does not sleep, so the
            // average rate holds.
            long wait = start + (long) frameMillis * (i + 1) - System.currentTimeMillis();
            if (wait > 0) {
                Thread.sleep(wait);
            }
            // Moves the looper clock by one frame, keeping the screen's timers in step with the
            // frames sent.
            ShadowLooper.idleMainLooper(frameMillis, TimeUnit.MILLISECONDS);
            // 60 s worth of frames: 1500 at 40 ms, 2400 at 25 ms.
            if (i > 60000 / frameMillis) {
                throw new AssertionError("the measurement did not end");
            }
        }
    }

    private static boolean dialogShows() {
        // Only the latest dialog counts; an earlier dismissed one does not end the stream.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** Runs the main looper, without letting the screen's time pass, until the camera gets there. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A real-time limit, since the looper clock does not move here.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the camera did not get there");
            }
            AppHost.idle();
            Thread.sleep(5);
        }
    }

    private com.fasterxml.jackson.databind.JsonNode saved(String kind) {
        // Null when this kind was never saved; otherwise the store's list for it.
        return user.saved.containsKey(kind) ? user.saved.get(kind).get("list") : null;
    }

    private void click(int id) {
        // Switches to the feel-good tab first, since its fragment holds the measurement entries.
        main.findViewById(R.id.feelGoodFragment).performClick();
        AppHost.idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The fragment on show is the nav host's primary navigation fragment.
        FeelGoodFragment feelGood = (FeelGoodFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        feelGood.requireView().findViewById(id).performClick();
        AppHost.idle();
    }
}
