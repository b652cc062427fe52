/*
 * Holds three immutable limits, a maximum duration, an inactivity timeout and a maximum number of
 * root actions, set through the nested builder, whose constructor supplies 360, 600 and 200. The
 * millisecond getters treat the duration as minutes and the timeout as seconds. DEFAULT carries
 * the builder's starting values, and equality and hashing use all three fields.
 */
package agent.config;

public final class SessionSplitConfiguration {
    /**
     * Used by ServerConfigurationBuilder as its default, so it carries 360, 600 and 200.
     */
    public static final SessionSplitConfiguration DEFAULT = newBuilder().build();
    public final int maxSessionDuration;
    public final int inactivityTimeout;
    public final int maxRootActions;

    public SessionSplitConfiguration(SessionSplitConfigurationBuilder builder) {
        this.maxSessionDuration = builder.maxSessionDuration;
        this.inactivityTimeout = builder.inactivityTimeout;
        this.maxRootActions = builder.maxRootActions;
    }

    public long getInactivityTimeoutMillis() {
        // Reads the value as seconds: the default 600 gives 600 * 1000 = 600000 ms.
        return this.inactivityTimeout * 1000;
    }

    public long getInactivityTimeout() {
        // Returns the stored value unconverted, widened to long.
        return this.inactivityTimeout;
    }

    public int getMaxRootActions() {
        return maxRootActions;
    }

    public long getMaxSessionDuration() {
        return this.maxSessionDuration;
    }

    public long getMaxSessionDurationMillis() {
        // Reads the value as minutes: the default 360 gives 360 * 60 * 1000 = 21600000 ms, which
        // is six hours.
        return this.maxSessionDuration * 60 * 1000;
    }

    public static SessionSplitConfigurationBuilder newBuilder() {
        return new SessionSplitConfigurationBuilder();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || SessionSplitConfiguration.class != o.getClass()) {
            return false;
        }

        final SessionSplitConfiguration that = (SessionSplitConfiguration)o;

        if (maxSessionDuration != that.maxSessionDuration) {
            return false;
        }
        if (inactivityTimeout != that.inactivityTimeout) {
            return false;
        }
        return maxRootActions == that.maxRootActions;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, so equal instances hash alike.
        int result = maxSessionDuration;
        result = 31 * result + inactivityTimeout;
        result = 31 * result + maxRootActions;
        return result;
    }

    @Override
    public String toString() {
        return "SessionSplitConfiguration{" +
                "maxSessionDuration=" + maxSessionDuration +
                ", inactivityTimeout=" + inactivityTimeout +
                ", maxRootActions=" + maxRootActions +
                '}';
    }


    public static class SessionSplitConfigurationBuilder {
        public int maxSessionDuration;
        public int inactivityTimeout;
        public int maxRootActions;

        /**
         * These starting values become DEFAULT, and through it ServerConfiguration's default
         * session split settings.
         */
        public SessionSplitConfigurationBuilder() {
            this.maxSessionDuration = 360;
            this.inactivityTimeout = 600;
            this.maxRootActions = 200;
        }

        public SessionSplitConfigurationBuilder setInactivityTimeout(int inactivityTimeout) {
            this.inactivityTimeout = inactivityTimeout;
            return this;
        }

        public SessionSplitConfigurationBuilder setMaxRootActions(int maxRootActions) {
            this.maxRootActions = maxRootActions;
            return this;
        }

        public SessionSplitConfigurationBuilder setMaxSessionDuration(int maxSessionDuration) {
            this.maxSessionDuration = maxSessionDuration;
            return this;
        }

        /**
         * Copies the three current values into a new instance, so the builder can be reused
         * afterwards.
         */
        public SessionSplitConfiguration build() {
            return new SessionSplitConfiguration(this);
        }
    }}
