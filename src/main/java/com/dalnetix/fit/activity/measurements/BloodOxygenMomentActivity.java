package com.dalnetix.fit.activity.measurements;

import com.dalnetix.axasagligim.tr.R;
import com.dalnetix.fit.Model.DataTransferObject.Measurement.Request.SaveMeasurementRequest;
import com.dalnetix.fit.Model.Enum.JourneyType;
import com.dalnetix.fit.Model.Enum.ServiceType;

/**
 * Estimates blood oxygen saturation from the fingertip and saves it through
 * ServiceFactory.saveOxygenMeasurement. Oxygen-rich and oxygen-poor blood absorb red and blue light
 * differently, so the ratio of the pulsing part (deviation) to the steady part (mean) of the red
 * series, over the same ratio of the blue series, tracks the saturation: SpO2 = 100 - 5 x ratio.
 * A reading needs a visible heartbeat in the red series, so a still or missing finger gives none.
 */
public class BloodOxygenMomentActivity extends CameraMeasurementMomentActivity {

    /** Lowest saturation shown as a reading; lower estimates come from a bad signal. */
    public static final int MIN_SPO2 = 80;

    @Override
    public int getTitleResource() {
        return R.string.title_blood_oxygen;
    }

    @Override
    public JourneyType getMomentJourney() {
        return JourneyType.FeelGoodBloodOxygenMoment;
    }

    @Override
    public JourneyType getResultJourney() {
        return JourneyType.FeelGoodBloodOxygenResult;
    }

    @Override
    public Class<?> getHistoryActivity() {
        return BloodOxygenActivity.class;
    }

    @Override
    public Class<?> getStartActivity() {
        return BloodOxygenStartActivity.class;
    }

    /**
     * Saturation in percent, capped at 100, or 0 without a heartbeat or below MIN_SPO2.
     */
    @Override
    public int computeResult(Double[] red, Double[] blue, double samplePeriodSeconds) {
        // Without a pulse in the red series there is no finger signal to estimate from.
        if (PulseMeasurementMomentActivity.beatsPerMinute(red, samplePeriodSeconds) == 0) {
            return 0;
        }
        double redMean = average(red);
        double blueMean = average(blue);
        double redDeviation = deviation(red, redMean);
        double blueDeviation = deviation(blue, blueMean);
        // Guards the divisions below; a flat blue series would divide by zero.
        if (redMean <= 0 || blueMean <= 0 || blueDeviation == 0) {
            return 0;
        }
        // Red deviation/mean 0.02 over blue 0.01 gives ratio 2, so SpO2 = 100 - 10 = 90. Ratio 4.2
        // gives 79, shown as 0.
        double ratio = (redDeviation / redMean) / (blueDeviation / blueMean);
        int spo2 = (int) Math.min(100, Math.round(100 - 5 * ratio));
        return spo2 >= MIN_SPO2 ? spo2 : 0;
    }

    public static double deviation(Double[] values, double mean) {
        double sum = 0;
        for (Double value : values) {
            sum += (value - mean) * (value - mean);
        }
        // Divides by the count, not count - 1; an empty series gives 0 and not NaN.
        return values.length == 0 ? 0 : Math.sqrt(sum / values.length);
    }

    @Override
    public String formatResult(int value) {
        // the history screen writes saturation the same way
        return "% " + value;
    }

    @Override
    public void sendMeasurement(SaveMeasurementRequest request) {
        serviceFactory.saveOxygenMeasurement(request);
    }

    @Override
    public ServiceType getSaveServiceType() {
        return ServiceType.SaveOxygenMeasurement;
    }
}
