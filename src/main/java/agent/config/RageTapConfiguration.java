/*
 * Holds four integer thresholds for rage-tap detection, copied from a builder whose public fields
 * start at 100, 100, 300 and 3. build() passes the builder to the constructor, which reads each
 * field once through the static read methods, so changing the builder afterwards leaves a built
 * configuration unchanged. Equality and hashing cover all four values, so two configurations built
 * with the same numbers act as the same map key.
 */
package agent.config;

/**
 * Contains the parameters for detecting a Rage Tap Event.
 */
public final class RageTapConfiguration {

    /**
     * The default parameters.
     */
    public static final RageTapConfiguration DEFAULT = builder().build();

    /**
     * Detection switched off: no number of taps reaches the minimum.
     */
    public static final RageTapConfiguration DEFAULT_DISABLED = builder().setMinimumNumberOfTaps(Integer.MAX_VALUE).build();

    /**
     * The four fields are public and final, so they can be read directly or through the getters
     * but never reassigned.
     */
    public final int tapDuration;

    public final int dispersionRadius;

    public final int timespanDifference;

    public final int minimumNumberOfTaps;

    /**
     * Constructor to initialize a RageTapConfiguration from a given {@link RageTapConfigBuilder}.
     */
    public RageTapConfiguration(final RageTapConfigBuilder builder) {
        this.tapDuration = RageTapConfigBuilder.readTapDuration(builder);
        this.dispersionRadius = RageTapConfigBuilder.readDispersionRadius(builder);
        this.timespanDifference = RageTapConfigBuilder.readTimespanDifference(builder);
        this.minimumNumberOfTaps = RageTapConfigBuilder.readMinimumNumberOfTaps(builder);
    }

    /**
     * Returns an {@link RageTapConfigBuilder} to create a {@link RageTapConfiguration}.
     *
     * @return a instance of {@link RageTapConfigBuilder}
     */
    public static RageTapConfigBuilder builder() {
        return new RageTapConfigBuilder();
    }

    public int getDispersionRadius() {
        return dispersionRadius;
    }

    public int getMinimumNumberOfTaps() {
        return minimumNumberOfTaps;
    }

    public int getTapDuration() {
        return tapDuration;
    }

    public int getTimespanDifference() {
        return timespanDifference;
    }

    @Override
    public boolean equals(final Object another) {
        if (this == another) {
            return true;
        }

        // Uses getClass rather than instanceof; the class is final, so the two give the same
        // result here.
        if (another == null || getClass() != another.getClass()) {
            return false;
        }

        final RageTapConfiguration that = (RageTapConfiguration) another;

        if (this.tapDuration != that.tapDuration) {
            return false;
        }
        if (this.dispersionRadius != that.dispersionRadius) {
            return false;
        }
        if (this.timespanDifference != that.timespanDifference) {
            return false;
        }

        return this.minimumNumberOfTaps == that.minimumNumberOfTaps;

    }

    @Override
    public int hashCode() {
        int result;
        // Applies the usual 31-multiplier hash over the fields in declaration order. For DEFAULT
        // it gives 100, then 31*100+100 = 3200, then 31*3200+300 = 99500, then 31*99500+3 =
        // 3084503.
        result = tapDuration;
        result = 31 * result + dispersionRadius;
        result = 31 * result + timespanDifference;
        result = 31 * result + minimumNumberOfTaps;
        return result;
    }

    @Override
    public String toString() {
        return "RageTapConfiguration{"
            + "tapDuration=" + tapDuration
            + ", dispersionRadius=" + dispersionRadius
            + ", timespanDifference=" + timespanDifference
            + ", minimumNumberOfTaps=" + minimumNumberOfTaps
            + '}';
    }

    public static class RageTapConfigBuilder {

        /**
         * These defaults apply when no setter is called; DEFAULT is built from exactly these
         * values.
         */
        public int tapDuration = 100;
        public int dispersionRadius = 100;
        public int timespanDifference = 300;
        public int minimumNumberOfTaps = 3;

        /**
         * Static readers that the RageTapConfiguration constructor uses to copy values out of a
         * builder.
         */
        public static int readTapDuration(final RageTapConfigBuilder builder) {
            return builder.tapDuration;
        }

        public static int readDispersionRadius(final RageTapConfigBuilder builder) {
            return builder.dispersionRadius;
        }

        public static int readTimespanDifference(final RageTapConfigBuilder builder) {
            return builder.timespanDifference;
        }

        public static int readMinimumNumberOfTaps(final RageTapConfigBuilder builder) {
            return builder.minimumNumberOfTaps;
        }

        /**
         * Each call creates a new configuration from the builder's current values, so one builder
         * can produce several differing configurations between setter calls.
         */
        public RageTapConfiguration build() {
            return new RageTapConfiguration(this);
        }

        /**
         * The setters store the value unchecked and return this for chaining; no range is
         * enforced, so zero or negative values pass through.
         */
        public RageTapConfigBuilder setDispersionRadius(final int radius) {
            dispersionRadius = radius;

            return this;
        }

        public RageTapConfigBuilder setMinimumNumberOfTaps(final int minimumNumberOfTaps) {
            this.minimumNumberOfTaps = minimumNumberOfTaps;

            return this;
        }

        public RageTapConfigBuilder setTapDuration(final int tapDuration) {
            this.tapDuration = tapDuration;

            return this;
        }

        public RageTapConfigBuilder setTimespanDifference(final int timespanDifference) {
            this.timespanDifference = timespanDifference;

            return this;
        }
    }
}
