package com.dalnetix.fit.activity.measurements;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.Measurement.Request.SaveMeasurementRequest;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;

import app.util.camera.signal.yuv.analysis.PeakEstimator;

/**
 * Measures the pulse from the fingertip's red brightness, which rises and falls with every
 * heartbeat, and saves it through ServiceFactory.savePulseMeasurement.
 */
public class PulseMeasurementMomentActivity extends CameraMeasurementMomentActivity {

    /** Plausible resting to strained heart rates; an estimate outside them is not a reading. */
    public static final int MIN_BPM = 40;
    /**
     * Both bounds are inclusive.
     */
    public static final int MAX_BPM = 200;
    /** Samples averaged before peaks are counted, which smooths sensor noise (about 0.1 s). */
    public static final int SMOOTHING_WINDOW = 3;

    @Override
    public int getTitleResource() {
        return R.string.title_pulse;
    }

    @Override
    public JourneyType getMomentJourney() {
        return JourneyType.FeelGoodMeasuringPulse;
    }

    @Override
    public JourneyType getResultJourney() {
        return JourneyType.FeelGoodMeasuringPulseResult;
    }

    @Override
    public Class<?> getHistoryActivity() {
        return PulseMeasurementActivity.class;
    }

    @Override
    public Class<?> getStartActivity() {
        return PulseMeasurementStartActivity.class;
    }

    @Override
    public int computeResult(Double[] red, Double[] blue, double samplePeriodSeconds) {
        return beatsPerMinute(red, samplePeriodSeconds);
    }

    /** Heartbeats per minute in the red series, or 0 outside MIN_BPM..MAX_BPM. */
    public static int beatsPerMinute(Double[] red, double samplePeriodSeconds) {
        // Rounded to the nearest beat, e.g. 71.6 becomes 72. 0 is treated by the base class as no
        // reading.
        int bpm = (int) Math.round(PeakEstimator.estimate(red, SMOOTHING_WINDOW, samplePeriodSeconds));
        return bpm >= MIN_BPM && bpm <= MAX_BPM ? bpm : 0;
    }

    @Override
    public String formatResult(int value) {
        // e.g. 72 becomes "72 bpm".
        return value + " bpm";
    }

    @Override
    public void sendMeasurement(SaveMeasurementRequest request) {
        serviceFactory.savePulseMeasurement(request);
    }

    @Override
    public ServiceType getSaveServiceType() {
        return ServiceType.SavePulseMeasurement;
    }
}
