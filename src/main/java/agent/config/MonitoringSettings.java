package agent.config;

/**
 * The user's privacy choices for monitoring: how much is reported ({@link MonitoringLevel}) and
 * whether crashes are reported and replayed. Built with {@link MonitoringSettingsBuilder}; the
 * app applies them through the agent's applyUserPrivacyOptions, and {@link MonitoringPolicy}
 * decides from them.
 */
public final class MonitoringSettings {

    public final MonitoringLevel monitoringLevel;
    public final boolean crashReporting;
    public final boolean crashReplay;

    /**
     * The builder's fields are read once, here; changing the builder afterwards does not affect
     * this instance.
     */
    public MonitoringSettings(MonitoringSettingsBuilder builder) {
        this.monitoringLevel = builder.monitoringLevel;
        this.crashReporting = builder.crashReporting;
        // crashes are replayed only while they are reported
        this.crashReplay = builder.crashReporting && builder.crashReplay;
    }

    public static MonitoringSettingsBuilder builder() {
        return new MonitoringSettingsBuilder();
    }

    public MonitoringLevel getMonitoringLevel() {
        return monitoringLevel;
    }

    public boolean isCrashReporting() {
        return crashReporting;
    }

    public boolean isCrashReplay() {
        return crashReplay;
    }

    /** A builder starting from these settings. */
    public MonitoringSettingsBuilder newBuilder() {
        // This copies the already-reduced crashReplay. Settings built with reporting off and
        // replay on hold replay false. A builder from them that turns reporting back on still has
        // replay off.
        return new MonitoringSettingsBuilder()
                .withMonitoringLevel(monitoringLevel)
                .withCrashReporting(crashReporting)
                .withCrashReplay(crashReplay);
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        if (another == null || getClass() != another.getClass()) {
            return false;
        }
        MonitoringSettings that = (MonitoringSettings) another;
        // This compares the reduced crashReplay. So two builders that differ only in replay, while
        // reporting is off, give equal settings.
        return monitoringLevel == that.monitoringLevel && crashReporting == that.crashReporting
                && crashReplay == that.crashReplay;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal settings get equal hashes.
        int result = monitoringLevel.hashCode();
        result = 31 * result + (crashReporting ? 1 : 0);
        result = 31 * result + (crashReplay ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MonitoringSettings{monitoringLevel=" + monitoringLevel + ", crashReporting=" + crashReporting
                + ", crashReplay=" + crashReplay + '}';
    }

    /**
     * Starts from nothing reported: level OFF, no crash reporting, no crash replay.
     */
    public static class MonitoringSettingsBuilder {
        public MonitoringLevel monitoringLevel = MonitoringLevel.OFF;
        public boolean crashReporting;
        public boolean crashReplay;

        public MonitoringSettingsBuilder() {
        }

        /** A null level counts as OFF. */
        public MonitoringSettingsBuilder withMonitoringLevel(MonitoringLevel monitoringLevel) {
            this.monitoringLevel = monitoringLevel == null ? MonitoringLevel.OFF : monitoringLevel;
            return this;
        }

        public MonitoringSettingsBuilder withCrashReporting(boolean crashReporting) {
            this.crashReporting = crashReporting;
            return this;
        }

        public MonitoringSettingsBuilder withCrashReplay(boolean crashReplay) {
            this.crashReplay = crashReplay;
            return this;
        }

        public MonitoringSettings build() {
            return new MonitoringSettings(this);
        }
    }
}
