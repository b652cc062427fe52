/*
 * Holds two immutable replay settings, a capture flag and a retention time, created only through
 * the nested builder. The builder starts from false and 0, or from an existing configuration's
 * values via toBuilder. build copies the builder's current fields into a new instance, so later
 * builder changes leave built objects untouched. DEFAULT is the builder's starting state, and
 * equality compares both fields.
 */
package agent.config;

public final class ReplayConfiguration {

    /**
     * Built from a fresh builder, so capture is false and retention time is 0;
     * ServerConfigurationBuilder uses this as its default replay settings.
     */
    public static final ReplayConfiguration DEFAULT = newBuilder().build();

    public final boolean capture;
    public final int retentionTime;

    public ReplayConfiguration(ReplayConfigurationBuilder builder) {
        capture = builder.capture;
        retentionTime = builder.retentionTime;
    }

    public int getRetentionTime() {
        return retentionTime;
    }

    public boolean isCapture() {
        return capture;
    }

    public static ReplayConfigurationBuilder newBuilder() {
        return new ReplayConfigurationBuilder();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ReplayConfiguration.class != o.getClass()) {
            return false;
        }

        final ReplayConfiguration that = (ReplayConfiguration)o;

        if (capture != that.capture) {
            return false;
        }
        return retentionTime == that.retentionTime;
    }

    @Override
    public int hashCode() {
        int result = capture ? 1 : 0;
        result = 31 * result + (retentionTime ^ (retentionTime >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "ReplayConfiguration{" +
                "capture=" + capture +
                ", retentionTime=" + retentionTime +
                '}';
    }

    public ReplayConfigurationBuilder toBuilder() {
        return new ReplayConfigurationBuilder(this);
    }

    public static class ReplayConfigurationBuilder {

        public boolean capture;
        public int retentionTime;

        public ReplayConfigurationBuilder() {
            capture = false;
            retentionTime = 0;
        }

        /**
         * Copies both fields so a caller can change one value and build a new configuration
         * without altering r.
         */
        public ReplayConfigurationBuilder(ReplayConfiguration r) {
            capture = r.capture;
            retentionTime = r.retentionTime;
        }

        public ReplayConfigurationBuilder setCapture(boolean capture) {
            this.capture = capture;
            return this;
        }

        public ReplayConfigurationBuilder setRetentionTime(int retentionTime) {
            this.retentionTime = retentionTime;
            return this;
        }

        public ReplayConfiguration build() {
            return new ReplayConfiguration(this);
        }

    }
}
