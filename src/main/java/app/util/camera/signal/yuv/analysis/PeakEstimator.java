package app.util.camera.signal.yuv.analysis;

/**
 * Rate of a periodic signal sampled at a fixed interval, such as the brightness of a fingertip over
 * the torch-lit camera, which rises and falls with each heartbeat or breath.
 */
public final class PeakEstimator {

    /** Fewer samples than this cannot show a rate. */
    private static final int MIN_SAMPLES = 3;
    /**
     * A peak counts only when the signal climbs above mean + HYSTERESIS x deviation and then falls
     * below mean - HYSTERESIS x deviation, so noise around the mean is not counted as peaks.
     */
    private static final double HYSTERESIS = 0.3;

    private PeakEstimator() {
    }

    /**
     * Peaks per minute in series, from the time between its first and last peak. The samples are
     * first smoothed with a moving average of smoothingWindow samples (1 leaves them as they are);
     * samplePeriodSeconds is the time between two samples. Missing (null) samples repeat the one
     * before. Returns 0 when the series is too short, flat or has fewer than two complete peaks.
     */
    public static double estimate(Double[] series, int smoothingWindow, double samplePeriodSeconds) {
        // A non-positive period would give no meaningful rate.
        if (series == null || series.length < MIN_SAMPLES || samplePeriodSeconds <= 0) {
            return 0;
        }
        double[] values = smooth(toValues(series), Math.max(1, smoothingWindow));

        double mean = 0;
        for (double value : values) {
            mean += value;
        }
        mean /= values.length;
        double variance = 0;
        for (double value : values) {
            variance += (value - mean) * (value - mean);
        }
        // The population standard deviation, over all values.
        double deviation = Math.sqrt(variance / values.length);
        if (deviation == 0) {
            return 0;
        }

        double upper = mean + HYSTERESIS * deviation;
        double lower = mean - HYSTERESIS * deviation;
        // A peak is the highest sample between a rise above upper and the next fall below lower.
        // One under way when the series begins is left out (top -1): its top may lie before it.
        int peaks = 0, first = 0, last = 0, top = -1;
        // Starting as above with top -1 means the first fall below lower only arms the search; it
        // does not count a peak.
        boolean above = true;
        for (int i = 0; i < values.length; i++) {
            if (above && values[i] < lower) {
                above = false;
                if (top >= 0) {
                    if (peaks++ == 0) {
                        first = top;
                    }
                    last = top;
                }
            } else if (!above && values[i] > upper) {
                above = true;
                top = i;
            } else if (above && top >= 0 && values[i] > values[top]) {
                top = i;
            }
        }
        if (peaks < 2) {
            return 0;
        }
        // For example, 5 peaks with the first at sample 10, the last at sample 90 and a period of
        // 0.05 s give 4 x 60 / (80 x 0.05) = 60 per minute. Two counted peaks always have last >
        // first.
        return (peaks - 1) * 60.0 / ((last - first) * samplePeriodSeconds);
    }

    private static double[] toValues(Double[] series) {
        double[] values = new double[series.length];
        // Leading nulls become 0, because nothing precedes them.
        double last = 0;
        for (int i = 0; i < series.length; i++) {
            if (series[i] != null) {
                last = series[i];
            }
            values[i] = last;
        }
        return values;
    }

    /** Trailing moving average; the first samples average over what is there so far. */
    private static double[] smooth(double[] values, int window) {
        if (window == 1) {
            return values;
        }
        double[] smoothed = new double[values.length];
        double sum = 0;
        for (int i = 0; i < values.length; i++) {
            sum += values[i];
            if (i >= window) {
                sum -= values[i - window];
            }
            // With a window of 3, smoothed[1] = (v0 + v1) / 2 and smoothed[5] = (v3 + v4 + v5) /
            // 3.
            smoothed[i] = sum / Math.min(i + 1, window);
        }
        return smoothed;
    }
}
